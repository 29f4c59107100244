/*
 * Builds every kind of operation. Each method constructs the concrete operation and passes it
 * through the ObjectGraph's inject, which fills its @Inject fields and returns the same instance.
 * Injection matters: Operation gets its BackgroundExecutor that way, and an uninjected operation
 * would throw NullPointerException in start(). Nothing is started here, so callers decide when to
 * call start() or resume(). FilteredCollection calls the pin-state methods through its getOrCreate
 * methods, which reuse an unfinished operation rather than asking for a new one.
 */
package com.telterix.nanrenzhuangandroid.operation;

import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.Purgeable;
import com.telterix.nanrenzhuangandroid.model.SharedResource;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.operation.collection.CollectionElementsDownloadOperationBucket;
import com.telterix.nanrenzhuangandroid.operation.collection.CollectionLoadMoreElementsOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.ClearPinFlagsOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionOperationList;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionPagedChunksOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.SetPinInProgressOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.SetPinnedOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.SetPinnedWithErrorOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.UnpinCollectionOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.ArticlePurgeOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.CollectionPurgeOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.SharedResourcePurgeOperation;
import com.telterix.nanrenzhuangandroid.signal.collection.ISignalingPagedChunk;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.ObjectGraph;

/**
 * Creates operations, not started, with their fields injected from the application graph.
 */
@Singleton
public class OperationFactory {
    /**
     * The application graph, supplied by Dagger to the injected constructor.
     */
    private final ObjectGraph _graph;

    @Inject
    public OperationFactory(ObjectGraph graph) {
        _graph = graph;
    }

    /**
     * The list gets both the element and the collection.
     */
    public Operation createPinCollectionOperationList(CollectionElement collectionElement, FilteredCollection collection) {
        return _graph.inject(new PinCollectionOperationList(collectionElement, collection));
    }

    /**
     * @param collectionElement the element the pin was asked through; the bucket needs only the
     * collection
     */
    public Operation createCollectionElementsDownloadOperationBucket(CollectionElement collectionElement, FilteredCollection collection) {
        return _graph.inject(new CollectionElementsDownloadOperationBucket(collection));
    }

    /**
     * Returns the concrete type rather than Operation, so callers can use that class's own
     * methods.
     */
    public CollectionLoadMoreElementsOperation createCollectionLoadMoreElementsOperation(Collection collection, ISignalingPagedChunk chunk) {
        return _graph.inject(new CollectionLoadMoreElementsOperation(collection, chunk));
    }

    /**
     * These pin-state operations are all built from the collection alone.
     */
    public Operation createSetPinInProgressOperation(FilteredCollection collection) {
        return _graph.inject(new SetPinInProgressOperation(collection));
    }

    public Operation createPinCollectionPagedChunksOperation(FilteredCollection collection) {
        return _graph.inject(new PinCollectionPagedChunksOperation(collection));
    }

    public Operation createSetPinnedOperation(FilteredCollection collection) {
        return _graph.inject(new SetPinnedOperation(collection));
    }

    public Operation createSetPinnedWithErrorOperation(FilteredCollection collection) {
        return _graph.inject(new SetPinnedWithErrorOperation(collection));
    }

    public Operation createClearPinFlagsOperation(FilteredCollection collection) {
        return _graph.inject(new ClearPinFlagsOperation(collection));
    }

    public Operation createUnpinCollectionOperation(FilteredCollection collection) {
        return _graph.inject(new UnpinCollectionOperation(collection));
    }

    /**
     * @return the purge operation of the purgeable's kind
     */
    public Operation createPurgeOperation(Purgeable purgeable) {
        // Chooses the operation by runtime type. Anything that is neither an Article nor a
        // FilteredCollection is cast to SharedResource, so any other Purgeable throws
        // ClassCastException.
        if (purgeable instanceof Article) {
            return _graph.inject(new ArticlePurgeOperation((Article) purgeable));
        } else if (purgeable instanceof FilteredCollection) {
            return _graph.inject(new CollectionPurgeOperation((FilteredCollection) purgeable));
        } else {
            return _graph.inject(new SharedResourcePurgeOperation((SharedResource) purgeable));
        }
    }
}
