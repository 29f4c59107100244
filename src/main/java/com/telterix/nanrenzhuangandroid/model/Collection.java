/*
 * Holds the product ids stored with a collection and a lazily built chunk view of its elements.
 * Loading more hands the collection and a chunk to a new operation from the injected factory and
 * starts it at once. Files live under collections/id in the app's files and cache directories.
 */
package com.telterix.nanrenzhuangandroid.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.operation.collection.CollectionLoadMoreElementsOperation;
import com.telterix.nanrenzhuangandroid.signal.collection.ISignalingPagedChunk;
import com.telterix.nanrenzhuangandroid.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A collection of elements, which the server hands out a page at a time. The elements loaded so
 * far are kept in its chunks; the leading chunk starts at the first element.
 */
public abstract class Collection extends ContentElement {
    @Inject
    static OperationFactory _operationFactory;
    @Inject
    static FileUtils _fileUtils;

    // The products whose purchase or subscription entitles the user to the collection.
    @DatabaseField(columnName = "productIds", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> _productIds;

    /**
     * Built on first use and not stored in the table.
     */
    private CollectionChunks _chunks = null;

    protected Collection() {
    }

    protected Collection(String id, String name, String title, List<String> productIds) {
        super(id, name, title);
        // The product list is copied, so later changes to the caller's list do not reach the
        // collection.
        _productIds = new ArrayList<String>(productIds);
    }

    public List<String> getProductIds() {
        return _productIds;
    }

    public synchronized CollectionChunks getChunks() {
        // Synchronized so two threads cannot each build their own CollectionChunks; every caller
        // gets the same instance.
        if (_chunks == null) {
            _chunks = new CollectionChunks(this);
        }
        return _chunks;
    }

    public ISignalingPagedChunk getLeadingChunk() {
        // Index 0 always exists, since CollectionChunks holds exactly one chunk.
        return getChunks().getChunks().get(0);
    }

    /**
     * Starts loading the page of elements that follows the chunk's last one (NEXT, the only
     * option).
     */
    public CollectionLoadMoreElementsOperation loadMoreElements(ISignalingPagedChunk chunk, ISignalingPagedChunk.LoadMoreOption option) {
        // The option argument is not passed on, and the operation is resumed before it is
        // returned.
        CollectionLoadMoreElementsOperation operation = _operationFactory.createCollectionLoadMoreElementsOperation(this, chunk);
        operation.resume();
        return operation;
    }

    public File getRoot() {
        return _fileUtils.buildPath(MainApplication.getAppContext().getFilesDir(), "collections", getId());
    }

    public File getTempRoot() {
        return _fileUtils.buildPath(MainApplication.getAppContext().getCacheDir(), "collections", getId());
    }
}
