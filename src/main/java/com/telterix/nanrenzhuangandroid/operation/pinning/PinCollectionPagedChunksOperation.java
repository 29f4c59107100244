/*
 * Loads the next page into the collection's leading chunk, again and again, until that chunk
 * reports it is complete, waiting for each load before checking again. It can be paused or
 * cancelled between pages. A failed load ends the whole operation by rethrowing the load's error.
 */
package com.telterix.nanrenzhuangandroid.operation.pinning;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;
import com.telterix.nanrenzhuangandroid.operation.OperationState;
import com.telterix.nanrenzhuangandroid.operation.collection.CollectionLoadMoreElementsOperation;
import com.telterix.nanrenzhuangandroid.signal.collection.ISignalingPagedChunk;

/**
 * Operation that fetches the next pages of a collection's leading chunk, using the
 * NEXT LoadMoreOption, until the chunk is complete.
 */
public class PinCollectionPagedChunksOperation extends Operation<OperationProgress>
{
    private final Collection _collection;
    private final String _collectionId;

    public PinCollectionPagedChunksOperation(Collection collection)
    {
        super(false);

        // These flags are set after super, and checkForInterruption is called once per page inside
        // the loop.
        _isCancelable = true;
        _isPausable = true;

        _collection = collection;
        // The id is read once and used in the log messages and the thread description.
        _collectionId = collection.getId();
    }

    @Override
    protected void doWork() throws Throwable
    {
        ISignalingPagedChunk chunk = _collection.getLeadingChunk();
        // If the chunk is already complete, no page is requested and only the finish message is
        // logged.
        while(!chunk.isComplete())
        {
            checkForInterruption();

            DpsLog.v(DpsLogCategory.PINNING, "Chunk size %d/%d. Fetching the next page of collection %s",
                    chunk.currentSize(), chunk.totalSize(), _collectionId);
            CollectionLoadMoreElementsOperation op = _collection.loadMoreElements(chunk, ISignalingPagedChunk.LoadMoreOption.NEXT);
            // Blocks until the page load ends, so the state check below and the next completeness
            // check see its result.
            op.waitForCompletion();

            if(op.getState() == OperationState.FAILED)
            {
                Throwable throwable = op.getThrowable();
                if(throwable == null)
                {
                    // A failed load that has no throwable still fails this operation, with a
                    // generic message.
                    throw new Exception("Failed to fetch the next page of collection " + _collectionId);
                }

                throw throwable;
            }

            // Reads the leading chunk again instead of reusing the old reference, so the loop
            // condition tests the chunk as it stands after the load.
            chunk = _collection.getLeadingChunk();
        }

        DpsLog.v(DpsLogCategory.PINNING,
                "Chunk size %d/%d. Finished fetching pages for collection %s", chunk.currentSize(), chunk.totalSize(), _collectionId);
    }

    @Override
    public String getThreadDescription()
    {
        return _collectionId;
    }
}
