/*
 * Dagger binding that provides StorageLocationFactory through its no-argument constructor, with no
 * dependencies to attach.
 */
package com.telterix.nanrenzhuangandroid.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<StorageLocationFactory>} implementation which provides {@link StorageLocationFactory} instances.
 */
public final class StorageLocationFactory$$InjectAdapter extends Binding<StorageLocationFactory>
    implements Provider<StorageLocationFactory> {

  public StorageLocationFactory$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the @Singleton on the factory.
    super("com.telterix.nanrenzhuangandroid.utils.StorageLocationFactory", "members/com.telterix.nanrenzhuangandroid.utils.StorageLocationFactory", true,
        StorageLocationFactory.class);
  }

  /**
   * Returns a new {@link StorageLocationFactory}.
   */
  @Override
  public StorageLocationFactory get() {
    StorageLocationFactory result = new StorageLocationFactory();
    return result;
  }
}
