/*
 * Removes a shared resource's downloaded files and keeps its stored download state consistent.
 * doWork persists a purge-in-progress mark and deletes the temp and final roots through the
 * injected FileUtils. It then persists nothing downloaded, or download initiated if an Exception
 * occurred. getBytesPurged returns the summed delete results once doWork has run.
 */
package com.telterix.nanrenzhuangandroid.operation.purge;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.Purgeable;
import com.telterix.nanrenzhuangandroid.model.SharedResource;
import com.telterix.nanrenzhuangandroid.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;

public class SharedResourcePurgeOperation extends AbstractPurgeOperation {
  private final SharedResource _sharedResource;
  private long _bytesPurged = 0;

  @Inject FileUtils _fileUtils;

  @Override
  Purgeable getPurgeable() {
    return _sharedResource;
  }

  @Override
  long getBytesPurged() {
    return _bytesPurged;
  }

  public SharedResourcePurgeOperation(SharedResource sharedResource) {
    super(true);
    _sharedResource = sharedResource;
  }

  @Override
  public void doWork() throws Throwable {
    DpsLog.d(DpsLogCategory.FILE_PURGE, "Beginning purge of shared resource %s", _sharedResource.getId());
    // Sits before the first state change, so if it throws, nothing about the resource has been
    // altered or persisted.
    checkForInterruption();
    _sharedResource.setDownloaded(_key, SharedResource.DownloadPart.PURGE_IN_PROGRESS);
    _sharedResource.persist();

    try {
      File tempRoot = _sharedResource.getTempRoot();
      if (tempRoot != null && tempRoot.exists()) {
        _bytesPurged = _fileUtils.recursiveDelete(tempRoot, null);
      }

      // Throwing an Exception here skips the final root and stores download initiated through the
      // catch.
      checkForInterruption();

      File destRoot = _sharedResource.getRoot();
      if (destRoot != null && destRoot.exists()) {
        // Accumulates onto the temp result. For example, 120 from the temp root and 880 here give
        // 1000, and with neither root present the total stays 0.
        _bytesPurged += _fileUtils.recursiveDelete(destRoot, null);
      }

      _sharedResource.setDownloaded(_key, SharedResource.DownloadPart.NOTHING);
    } catch (Exception exception) {
      _sharedResource.setDownloaded(_key, SharedResource.DownloadPart.DOWNLOAD_INITIATED);
    } finally {
      // Persists whichever state was set last, including purge in progress if a non-Exception
      // Throwable escapes.
      _sharedResource.persist();
    }

    DpsLog.d(DpsLogCategory.FILE_PURGE, "Completed purge of shared resource %s", _sharedResource.getId());
  }

  @Override
  public boolean cancel() {
    DpsLog.d(DpsLogCategory.FILE_PURGE, "Canceling purge of shared resource %s", _sharedResource.getId());
    return super.cancel();
  }

  @Override
  public String getThreadDescription() {
    return _sharedResource.getId();
  }

}
