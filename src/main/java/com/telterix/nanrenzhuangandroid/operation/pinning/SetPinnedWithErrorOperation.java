/*
 * Marks one filtered collection PINNED_WITH_ERROR and persists it, skipping the write when that
 * state is already set. Any other prior state, PINNED included, is overwritten.
 */
package com.telterix.nanrenzhuangandroid.operation.pinning;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;

public class SetPinnedWithErrorOperation extends Operation<OperationProgress>
{
    private final FilteredCollection _collection;
    private final String _collectionId;

    public SetPinnedWithErrorOperation(FilteredCollection collection)
    {
        super(true);

        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override
    protected void doWork() throws Throwable
    {
        // Checks its own target state, so a repeated failure report leaves the stored state as it
        // is and skips persist.
        if(!_collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR))
        {
            DpsLog.v(DpsLogCategory.PINNING, "Setting flag %s on Collection %s", FilteredCollection.PinState.PINNED_WITH_ERROR, _collectionId);

            // Passes the operation's key and the operation itself to setPinState, as the other set
            // operations do.
            _collection.setPinState(super._key, this, FilteredCollection.PinState.PINNED_WITH_ERROR);
            _collection.persist();
        }
    }

    @Override
    public String getThreadDescription()
    {
        return _collectionId;
    }
}
