/*
 * Clears a filtered collection's temp and final roots through the injected FileUtils and records
 * the outcome on the collection. The sequence is: mark it purge in progress and persist, delete
 * both roots, then set nothing downloaded on success or download initiated on an Exception. The
 * collection is persisted again in every case.
 */
package com.telterix.nanrenzhuangandroid.operation.purge;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.Purgeable;
import com.telterix.nanrenzhuangandroid.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;

public class CollectionPurgeOperation extends AbstractPurgeOperation {
  private final FilteredCollection _collection;
  private long _bytesPurged = 0;

  @Inject FileUtils _fileUtils;

  @Override
  Purgeable getPurgeable() {
    return _collection;
  }

  @Override
  long getBytesPurged() {
    return _bytesPurged;
  }

  public CollectionPurgeOperation(FilteredCollection collection) {
    super(true);
    _collection = collection;
  }

  @Override
  public void doWork() throws Throwable {
    DpsLog.d(DpsLogCategory.FILE_PURGE, "Beginning purge of collection %s", _collection.getId());
    // Checked before the state is touched, so an interruption thrown here leaves the collection's
    // stored state unchanged.
    checkForInterruption();
    _collection.setDownloaded(_key, FilteredCollection.DownloadPart.PURGE_IN_PROGRESS);
    _collection.persist();

    try {
      File tempRoot = _collection.getTempRoot();
      if (tempRoot != null && tempRoot.exists()) {
        _bytesPurged = _fileUtils.recursiveDelete(tempRoot, null);
      }

      // An Exception thrown here falls into the catch, so a purge interrupted between the two
      // roots is stored as download initiated.
      checkForInterruption();

      File destRoot = _collection.getRoot();
      if (destRoot != null && destRoot.exists()) {
        _bytesPurged += _fileUtils.recursiveDelete(destRoot, null);
      }

      _collection.setDownloaded(_key, FilteredCollection.DownloadPart.NOTHING);
    } catch (Exception exception) {
      _collection.setDownloaded(_key, FilteredCollection.DownloadPart.DOWNLOAD_INITIATED);
    } finally {
      // Runs on success, after the caught Exception, and also when a non-Exception Throwable
      // escapes, which would then leave purge in progress persisted.
      _collection.persist();
    }

    DpsLog.d(DpsLogCategory.FILE_PURGE, "Completed purge of collection %s", _collection.getId());
  }

  @Override
  public boolean cancel() {
    DpsLog.d(DpsLogCategory.FILE_PURGE, "Canceling purge of collection %s", _collection.getId());
    return super.cancel();
  }

  @Override
  public String getThreadDescription() {
    return _collection.getId();
  }

}
