/*
 * Builds the ordered steps that pin one filtered collection version and retire the other pinned
 * versions of the same entity. getItems returns the steps in this order: clear pin flags on each
 * prior pinned version, set this version to PIN_IN_PROGRESS, fetch its paged chunks, download its
 * elements, mark it PINNED, then unpin each prior version. Each step's needsToPerformOperation
 * reads this collection's pin state, so once the state leaves PIN_IN_PROGRESS the middle steps
 * report no work. One lookup of prior versions feeds both the first and the last group of steps.
 * Injection must finish before getItems runs, because getItems queries the database.
 */
package com.telterix.nanrenzhuangandroid.operation.pinning;

import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.operation.OperationList;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;
import com.telterix.nanrenzhuangandroid.operation.exceptions.DistributionException;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class PinCollectionOperationList extends OperationList
{
    @Inject
    DatabaseUtils _databaseUtils;

    @Inject
    OperationFactory _operationFactory;

    @Inject
    PinUtils _pinUtils;

    @Inject
    PinManager _pinManager;

    private final CollectionElement _collectionElement;
    private final FilteredCollection _collection;
    /**
     * Lazy cache of the other pinned versions. Null means not yet loaded; after the first load it
     * is never refreshed for this instance.
     */
    private List<FilteredCollection> _priorPinnedVersions;

    public PinCollectionOperationList(final CollectionElement collectionElement, final FilteredCollection collection)
    {
        _collectionElement = collectionElement;
        _collection = collection;
    }

    public Collection getCollection()
    {
        return _collection;
    }

    private List<FilteredCollection> priorPinnedVersions()
    {
        if(_priorPinnedVersions == null)
        {
            // Fetches the entity's other versions, leaving out this collection's id. The returned
            // list is then filtered in place, so it must be modifiable.
            _priorPinnedVersions = _databaseUtils.getOtherVersionFilteredCollections(_collection.getEntityId(), _collection.getId());

            Iterator<FilteredCollection> itr = _priorPinnedVersions.iterator();
            while(itr.hasNext())
            {
                FilteredCollection collection = itr.next();

                // Only keep other versions that carry a pin state
                if(collection.isPinStateSet(FilteredCollection.PinState.NONE))
                {
                    // Removing through the iterator keeps the loop free of
                    // ConcurrentModificationException.
                    itr.remove();
                }
            }
        }

        return _priorPinnedVersions;
    }

    private List<OperationListItem> clearPinFlagsOnPriorVersions()
    {
        final List<OperationListItem> ops = new ArrayList<OperationListItem>();
        // Creates one item per prior version. With no prior pinned versions the list is empty and
        // getItems starts with setPinInProgress.
        for(final FilteredCollection priorVersion : priorPinnedVersions())
        {
            ops.add(new OperationListItem()
            {
                @Override
                public boolean needsToPerformOperation()
                {
                    return true;
                }

                @Override
                public Operation<OperationProgress> submitOperation() throws Exception
                {
                    Operation op = priorVersion.getOrCreateClearPinFlagsOperation();
                    op.resume();
                    return op;
                }

                // Failures are ignored here; unlike the download steps, a failed flag clear does
                // not lead to the pinned-with-error handling.
                @Override
                public void onFailure(Operation op) throws Exception
                {
                }
            });
        }

        return ops;
    }

    /**
     * Generate and return a list of unpin operations for previously pinned versions of this collection
     */
    private List<OperationListItem> unpinPriorVersions()
    {
        final List<OperationListItem> ops = new ArrayList<OperationListItem>();
        for(final FilteredCollection priorVersion : priorPinnedVersions())
        {
            ops.add(new OperationListItem()
            {
                @Override
                public boolean needsToPerformOperation()
                {
                    return true;
                }

                @Override
                public Operation<OperationProgress> submitOperation() throws Exception
                {
                    // Returns the manager's unpin operation as it is, without calling resume or
                    // start on it here.
                    return _pinManager.unpinCollection(priorVersion);
                }

                @Override
                public void onFailure(Operation op) throws Exception
                {
                }
            });
        }

        return ops;
    }

    @Override
    protected OperationListItem[] getItems()
    {
        OperationListItem setPinInProgress = new OperationListItem()
        {
            @Override
            public boolean needsToPerformOperation()
            {
                // Starts a pin from NONE or retries one after PINNED_WITH_ERROR. For
                // PIN_IN_PROGRESS or PINNED this step reports no work, so an interrupted pin goes
                // on at the download steps.
                return _collection.isPinStateSet(FilteredCollection.PinState.NONE) ||
                    _collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception
            {
                Operation op = _collection.getOrCreateSetPinInProgressOperation();
                op.resume();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception
            {
            }
        };

        OperationListItem downloadCollectionPagedChunks = new OperationListItem()
        {
            @Override
            public boolean needsToPerformOperation()
            {
                // This step and the next two report work only while the state is PIN_IN_PROGRESS,
                // which setPinInProgress sets earlier in the list.
                return _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception
            {
                Operation op = _collection.getOrCreatePinPagedChunksOperation();
                op.resume();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception
            {
                // Routes to the outer onFailure, which may switch the collection to
                // PINNED_WITH_ERROR.
                PinCollectionOperationList.this.onFailure(op);
            }
        };

        OperationListItem downloadCollectionElements = new OperationListItem()
        {
            @Override
            public boolean needsToPerformOperation()
            {
                return _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception
            {
                // A new bucket operation is created on each submission and started here, while the
                // other steps resume an operation obtained through a getOrCreate call.
                Operation op = _operationFactory.createCollectionElementsDownloadOperationBucket(_collectionElement, _collection);

                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation operation) throws Exception
            {
                PinCollectionOperationList.this.onFailure(operation);
            }
        };

        OperationListItem setPinned = new OperationListItem()
        {
            @Override
            public boolean needsToPerformOperation()
            {
                // Checks only PIN_IN_PROGRESS. If a failure handler has already switched the state
                // to PINNED_WITH_ERROR, this step reports no work and that state is kept.
                return _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception
            {
                Operation op = _collection.getOrCreateSetPinnedOperation();
                op.resume();
                return op;
            }

            @Override
            public void onFailure(Operation operation) throws Exception
            {
            }
        };

        // The returned list is mutable, so this version's steps can be appended after the
        // prior-version flag clears.
        List<OperationListItem> operationListItems = clearPinFlagsOnPriorVersions();
        operationListItems.add(setPinInProgress);
        operationListItems.add(downloadCollectionPagedChunks);
        operationListItems.add(downloadCollectionElements);
        operationListItems.add(setPinned);

        // Prior versions are unpinned last, after this version is pinned
        operationListItems.addAll(unpinPriorVersions());

        return operationListItems.toArray(new OperationListItem[operationListItems.size()]);
    }

    /**
     * Only a DistributionException that PinUtils reports as not recoverable changes state: this
     * runs the set-pinned-with-error operation and blocks until it ends. Any other throwable, null
     * included, fails the instanceof test and leaves the pin state untouched.
     */
    private void onFailure(Operation op) throws Exception
    {
        final Throwable throwable = op.getThrowable();
        if((throwable instanceof DistributionException) && !_pinUtils.isRecoverableException((DistributionException) throwable))
        {
            Operation operation = _collection.getOrCreateSetPinnedWithErrorOperation();
            operation.start();
            // Waiting here means the error state is written before the failing step's handler
            // returns.
            operation.waitForCompletion();
        }
    }

    @Override
    public String getThreadDescription()
    {
        // Uses the collection name, while the single-step operations in this package report the
        // collection id.
        return _collection.getName();
    }
}
