/*
 * An operation that clears a collection's pin state. doWork sets the state to NONE, passing the
 * inherited _key and the operation itself, then stores the collection so the change survives.
 */
package com.telterix.nanrenzhuangandroid.operation.pinning;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;

/**
 * Sets the pin state of a collection (a prior version of one being pinned) to NONE and stores it.
 * It leaves the collection's content and purge blockers as they are.
 */
public class ClearPinFlagsOperation extends Operation<OperationProgress>
{
    private final FilteredCollection _collection;
    private final String _collectionId;

    public ClearPinFlagsOperation(FilteredCollection collection)
    {
        super(true);

        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override
    protected void doWork() throws Throwable
    {
        DpsLog.v(DpsLogCategory.PINNING, "Clearing pin flags on Collection %s", _collectionId);

        _collection.setPinState(super._key, this, FilteredCollection.PinState.NONE);
        // Storing matters beyond this run. At startup PurgeManager rebuilds its blockers only from
        // stored collections whose pin state is not NONE, so once this row is written the
        // collection no longer blocks purges after a restart.
        _collection.persist();
    }

    @Override
    public String getThreadDescription()
    {
        return _collectionId;
    }
}
