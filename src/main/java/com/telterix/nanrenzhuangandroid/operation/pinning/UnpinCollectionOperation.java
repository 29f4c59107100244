/*
 * Reverses a pin on one filtered collection. It first sets the pin state to NONE and persists it.
 * While holding a purge-operation blocker, it then calls unregisterPurgeBlocker for every
 * purgeable content element in all the collection's chunks and for the collection itself, each
 * time passing the collection as the second argument. Last, it dismisses the collection's download
 * notification. Because the state is cleared before the purge bookkeeping, the collection already
 * reads as unpinned while its elements are released.
 */
package com.telterix.nanrenzhuangandroid.operation.pinning;

import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.Purgeable;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;
import com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager;
import com.telterix.nanrenzhuangandroid.signal.collection.ISignalingPagedChunk;

import java.util.List;

import javax.inject.Inject;

public class UnpinCollectionOperation extends Operation<OperationProgress>
{
    private final FilteredCollection _collection;
    private final String _collectionId;

    /**
     * Null until UnpinCollectionOperation$$InjectAdapter runs. doWork uses both fields, so
     * injection must happen before the operation executes.
     */
    @Inject
    PinUtils _pinUtils;

    @Inject
    PurgeManager _purgeManager;

    public UnpinCollectionOperation(FilteredCollection collection)
    {
        super(true);

        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override
    protected void doWork() throws Throwable
    {
        DpsLog.v(DpsLogCategory.PINNING, "Clearing pin state on Collection %s", _collectionId);

        // NONE is written without checking the current state, unlike the set operations in this
        // package.
        _collection.setPinState(super._key, this, FilteredCollection.PinState.NONE);
        _collection.persist();

        // Remove the purge blocker from the collection elements
        _purgeManager.addPurgeOperationBlocker(this);

        // The purge-operation blocker added just above is keyed by this operation. It stays
        // registered through this loop and the collection's own unregister call, and is then
        // removed.
        List<ISignalingPagedChunk> chunks = _collection.getChunks().getChunks();
        for(ISignalingPagedChunk chunk : chunks)
        {
            List<CollectionElement> collectionElements = chunk.getElements();
            for(CollectionElement collectionElement : collectionElements)
            {
                ContentElement contentElement = collectionElement.getContentElement();
                // Content elements that are not Purgeable are skipped.
                if(contentElement instanceof Purgeable)
                {
                    _purgeManager.unregisterPurgeBlocker((Purgeable)contentElement, _collection, true, false);
                }
            }
        }

        // Mark the collection to be purgeable
        _purgeManager.unregisterPurgeBlocker(_collection, _collection, true, false);

        _purgeManager.removePurgeOperationBlocker(this);

        // finally dismiss the download notification
        _pinUtils.dismissSwipeableDownloadNotification(_collection);
    }

    @Override
    public String getThreadDescription()
    {
        return _collectionId;
    }
}
