/*
 * Downloads the content of the elements in the collection's leading chunk. The collection is first
 * registered as blocking its own purge; then each element is visited after an interruption check.
 * For an article, the collection is also registered as blocking the article's purge, and the
 * article is downloaded unless already COMPLETE. A download marks the article DOWNLOAD_INITIATED
 * and persists it, then fetches its content relative to the collections_url resource and writes it
 * into the temp root. It replaces the root with the temp root by a rename, and finally marks it
 * COMPLETE and persists again. Both state changes pass this operation's key.
 */
package com.telterix.nanrenzhuangandroid.operation.collection;

import android.content.res.Resources;

import com.squareup.okhttp.HttpUrl;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinOperationProgress;
import com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager;
import com.telterix.nanrenzhuangandroid.utils.FileUtils;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Downloads the content of each element that the collection's leading chunk holds into storage:
 * each article's content file goes to its temp root, which then becomes its root. Articles
 * downloaded before are kept. The collection blocks the purge of itself and of its articles; the
 * progress counts the elements done.
 */
public class CollectionElementsDownloadOperationBucket extends Operation<OperationProgress> {
    @Inject
    HttpUtils _httpUtils;
    @Inject
    FileUtils _fileUtils;
    @Inject
    PurgeManager _purgeManager;
    @Inject
    Resources _resources;

    private final FilteredCollection _collection;

    public CollectionElementsDownloadOperationBucket(FilteredCollection collection) {
        // State-changing, so the base class creates the _key passed to setDownloaded.
        super(true);
        _isCancelable = true;
        _isPausable = true;
        _collection = collection;
    }

    @Override
    protected void doWork() throws Throwable {
        // The elements are read once; elements the chunk gains later are not downloaded by this
        // run.
        List<CollectionElement> elements = _collection.getLeadingChunk().getElements();
        // The maximum is every element, articles or not. With 3 elements, progress reads 1, 2 and
        // 3 of 3.
        PinOperationProgress progress = new PinOperationProgress(elements.size());
        _purgeManager.registerPurgeBlocker(_collection, _collection);

        for (CollectionElement element : elements) {
            // A pause waits here and a cancel throws here, always between elements, never in the
            // middle of one download.
            checkForInterruption();
            ContentElement contentElement = element.getContentElement();
            if (contentElement instanceof Article) {
                _purgeManager.registerPurgeBlocker((Article) contentElement, _collection);
                download((Article) contentElement);
            }
            // The same progress object is updated and dispatched each time, so listeners must read
            // it at once.
            progress.setCurrentProgress(progress.getCurrentProgress() + 1);
            setProgress(progress);
        }
    }

    private void download(Article article) throws Exception {
        // Already-complete articles are skipped, but they still count toward progress in doWork.
        if (article.getDownloaded() == Article.DownloadPart.COMPLETE) {
            return;
        }
        // Persisted before any network work, so stored data shows a download that was started but
        // not finished.
        article.setDownloaded(_key, this, Article.DownloadPart.DOWNLOAD_INITIATED);
        article.persist();

        // Resolved relative to the base URL, so a content value that is already an absolute URL
        // replaces the base.
        HttpUrl url = HttpUrl.parse(_resources.getString(R.string.collections_url)).resolve(article.getContent());
        File tempRoot = _fileUtils.ensureDirExists(article.getTempRoot());
        byte[] content = CollectionLoadMoreElementsOperation.download(_httpUtils, url);
        // The file takes the last segment of the URL's path; content ending in ".../issue.zip"
        // becomes "issue.zip" in the temp root.
        _fileUtils.write(content, _fileUtils.createFile(tempRoot, url.pathSegments().get(url.pathSize() - 1)));

        File root = article.getRoot();
        // The old root is removed first, so the rename below has no existing directory in its way.
        _fileUtils.recursiveDelete(root, null);
        _fileUtils.ensureDirExists(root.getParentFile());
        // A failed rename fails the operation with the article still stored as DOWNLOAD_INITIATED.
        if (!tempRoot.renameTo(root)) {
            throw new IOException("Can't move " + tempRoot + " to " + root);
        }

        article.setDownloaded(_key, this, Article.DownloadPart.COMPLETE);
        article.persist();
    }

    @Override
    public String getThreadDescription() {
        // The collection id also appears in the cancellation message from checkForInterruption.
        return _collection.getId();
    }
}
