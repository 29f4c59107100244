/*
 * Moves one filtered collection to PIN_IN_PROGRESS and persists it, unless it is already PINNED.
 * On a pinned collection it does nothing. On any other state, PIN_IN_PROGRESS itself included, it
 * writes the flag again.
 */
package com.telterix.nanrenzhuangandroid.operation.pinning;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;

public class SetPinInProgressOperation extends Operation<OperationProgress>
{
    private final FilteredCollection _collection;
    private final String _collectionId;

    public SetPinInProgressOperation(FilteredCollection collection)
    {
        super(true);

        _collection = collection;
        _collectionId = _collection.getId();
    }

    @Override
    protected void doWork() throws Throwable
    {
        if(!_collection.isPinStateSet(FilteredCollection.PinState.PINNED))
        {
            DpsLog.v(DpsLogCategory.PINNING, "Setting flag %s on Collection %s", FilteredCollection.PinState.PIN_IN_PROGRESS, _collectionId);

            // The operation passes its own key and itself to setPinState. persist runs only on
            // this branch, so a skipped change writes nothing.
            _collection.setPinState(super._key, this, FilteredCollection.PinState.PIN_IN_PROGRESS);
            _collection.persist();
        }
    }

    @Override
    public String getThreadDescription()
    {
        return _collectionId;
    }
}
