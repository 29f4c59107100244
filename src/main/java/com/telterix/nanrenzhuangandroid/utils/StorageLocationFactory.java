/*
 * Creates StorageLocation objects for StorageUtils, either from a directory or from a volume id
 * and capacity.
 */
package com.telterix.nanrenzhuangandroid.utils;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StorageLocationFactory {

  @Inject
  public StorageLocationFactory() {
  }

  StorageLocation createStorageLocation(File file) {
    StorageLocation location = null;
    try {
      // An IOException from writing .volumeid or .nomedia is swallowed, and null is returned
      // instead.
      location = new StorageLocation(file);
    } catch (IOException e) {}
    return location;
  }

  StorageLocation createStorageLocation(String volumeId, long capacity) {
    return new StorageLocation(volumeId, capacity);
  }
}
