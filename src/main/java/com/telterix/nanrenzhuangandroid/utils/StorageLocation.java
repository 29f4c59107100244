package com.telterix.nanrenzhuangandroid.utils;

import com.google.common.base.Charsets;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;

/**
 * <p/>
 * There are two types of storage locations:
 * <p/>
 * - Internal : the application's external files directory
 * - External : any other directory, identified by a generated volume id
 */
public class StorageLocation {

  @Inject
  FileUtils _fileUtils;
  @Inject
  StorageUtils _storageUtils;
  /**
   * Holds "internal" for the app's own external files directory, a random UUID kept in the
   * directory's .volumeid file for any other directory, or the id passed to the capacity
   * constructor.
   */
  private String _volumeId = null;
  /**
   * Filled lazily by getTotalBytes; only the capacity constructor sets it up front.
   */
  private Long _totalBytes = null;
  private final File _file;
  private final boolean _isInternal;

  /**
   * Constructs a new storage location based on an existing directory
   *
   * @param file an existing directory, must not be null
   * @throws java.lang.NullPointerException if <code>file</code> is <code>null</code>
   */
  StorageLocation(File file) throws IOException {

    // Dependency injection
    MainApplication.getApplication().getApplicationGraph().inject(this);

    if (file == null) {
      throw new NullPointerException("file must not be null");
    }

    _file = file;
    // A location is internal only if its path equals getExternalFilesDir(null); any other path,
    // even a subdirectory of it, is external.
    _isInternal = _file.equals(MainApplication.getAppContext().getExternalFilesDir(null));

    _fileUtils.ensureDirExists(_file);

    // Generate volume id for external files if necessary
    if (!_isInternal) {

      // Ensure we have a .volumeid file
      File volumeIdFile = _fileUtils.createFile(_file, ".volumeid");

      // A missing file, a read error or a null first line all fall through to writing a fresh id
      // below.
      boolean accessible = volumeIdFile.exists();
      if (accessible) {
        // Read the volume id
        try {
          String volumeId = _fileUtils.readFirstLine(volumeIdFile, Charsets.UTF_8);
          if (volumeId != null) {
            _volumeId = volumeId;
          } else {
            // Read error
            accessible = false;
          }
        } catch (IOException e) {
          DpsLog.e(DpsLogCategory.UTILS, "Can't read volume id file");
          accessible = false;
        }
      }

      if (!accessible) {
        // Write volume id
        String volumeId = UUID.randomUUID().toString();
        try {
          // The exception is rethrown, so the constructor fails and the factory returns null,
          // leaving this directory out of the location list.
          _fileUtils.write(volumeId.getBytes(Charsets.UTF_8), volumeIdFile);
          _volumeId = volumeId;
        } catch (IOException e) {
          DpsLog.e(DpsLogCategory.UTILS, "Can't write .volumeid file");
          throw e;
        }
      }

      // Also need to ensure there's a nomedia file
      File noMediaFile = _fileUtils.createFile(_file, ".nomedia");
      // Android's media scanner skips folders that contain a .nomedia file.
      if (!noMediaFile.exists()) {
        try {
          _fileUtils.touch(noMediaFile);
        } catch (IOException e) {
          DpsLog.e(DpsLogCategory.UTILS, "Can't write .nomedia file");
          throw e;
        }
      }

    } else {
      _volumeId = "internal";
    }
  }

  /**
   * Constructs a storage location without a directory, known only by its volume id and capacity
   */
  StorageLocation(String volumeId, long capacity) {

    // Dependency injection
    MainApplication.getApplication().getApplicationGraph().inject(this);

    _volumeId = volumeId;
    _totalBytes = capacity;
    _isInternal = false;
    _file = null;
  }

  /**
   * @return true when location can be written
   */
  public boolean canWrite() {
    return _fileUtils.canWriteCompat(_file);
  }

  /**
   * @return the volume id of this location
   */
  public String getVolumeId() {
    return _volumeId;
  }

  /**
   * @return total space in bytes (or <code>0</code> if root directory does not exist)
   */
  public long getTotalBytes() {
    if (_totalBytes == null) {
      // Computed once and cached, so later changes to the volume's size are not seen. A location
      // without a directory returns the capacity it was built with.
      _totalBytes = _file == null ? 0 : _file.getTotalSpace();
    }
    return _totalBytes;
  }

  /**
   * Free space available on the storage (or <code>0</code> if root directory does not exist or we don't have permission to access it)
   */
  public long getFreeBytes() {
    return _file == null ? 0 : _file.getUsableSpace();
  }

  public boolean isInternal() {
    return _isInternal;
  }

  @Override
  public int hashCode() {
    // Both fields are used here and in equals, so two locations with no directory and the same
    // volume id are equal whatever their capacities.
    return Objects.hashCode(_file, _volumeId);
  }

  @Override
  public boolean equals(Object other) {
    boolean equals = false;

    if (other instanceof StorageLocation) {
      StorageLocation otherLocation = (StorageLocation) other;
      if (Objects.equal(_file, otherLocation._file)
          && Objects.equal(_volumeId, otherLocation._volumeId)) {
        equals = true;
      }
    }

    return equals;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
                      .add("file", _file)
                      .add("volumedId", _volumeId)
                      .toString();
  }
}
