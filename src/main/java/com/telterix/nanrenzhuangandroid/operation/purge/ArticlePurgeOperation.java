/*
 * Deletes an article's downloaded files while keeping its stored download state in step. The
 * article is marked purge in progress and unparsed, both of its roots are deleted through the
 * injected FileUtils, and the result is stored as nothing downloaded or, after an Exception, as
 * download initiated.
 */
package com.telterix.nanrenzhuangandroid.operation.purge;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.Purgeable;
import com.telterix.nanrenzhuangandroid.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;

public class ArticlePurgeOperation extends AbstractPurgeOperation {
  private final Article _article;
  private long _bytesPurged = 0;

  @Inject FileUtils _fileUtils;

  @Override
  Purgeable getPurgeable() {
    return _article;
  }

  @Override
  long getBytesPurged() {
    return _bytesPurged;
  }

  public ArticlePurgeOperation(Article article) {
    super(true);
    _article = article;
  }

  @Override
  public void doWork() throws Throwable {
    DpsLog.d(DpsLogCategory.FILE_PURGE, "Beginning purge of article %s", _article.getId());
    // Runs before any state change, so if it throws, the stored article stays as it was.
    checkForInterruption();
    _article.setDownloaded(_key, this, Article.DownloadPart.PURGE_IN_PROGRESS);
    _article.setParsed(_key, this, false);
    _article.persist();

    try {
      File tempRoot = _article.getTempRoot();
      if (tempRoot != null && tempRoot.exists()) {
        _bytesPurged = _fileUtils.recursiveDelete(tempRoot, null);
      }

      // If this throws an Exception, the catch below marks the article download initiated instead
      // of leaving it purge in progress.
      checkForInterruption();

      File destRoot = _article.getRoot();
      if (destRoot != null && destRoot.exists()) {
        // Adds to the temp-root result. For example, 300 from the temp root and 700 here give
        // 1000, and a missing temp root leaves 0 + 700.
        _bytesPurged += _fileUtils.recursiveDelete(destRoot, null);
      }

      _article.setDownloaded(_key, this, Article.DownloadPart.NOTHING);
    } catch (Exception exception) {
      _article.setDownloaded(_key, this, Article.DownloadPart.DOWNLOAD_INITIATED);
    } finally {
      _article.persist();
    }

    DpsLog.d(DpsLogCategory.FILE_PURGE, "Completed purge of article %s", _article.getId());
  }

  @Override
  public boolean cancel() {
    DpsLog.d(DpsLogCategory.FILE_PURGE, "Canceling purge of article %s", _article.getId());
    return super.cancel();
  }

  @Override
  public String getThreadDescription() {
    return _article.getId();
  }

}
