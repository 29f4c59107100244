/*
 * doWork walks the items from getItems in order. It skips those that report no work; for the rest
 * it starts the item's operation, makes it the current operation, blocks until it finishes, then
 * clears the slot. The current-operation slot is the state shared between the worker thread and
 * callers of pause, resume and cancel, and it is guarded by the list's monitor.
 * setCurrentOperation closes the race where a pause or cancel reaches the list just before an item
 * starts: the new item inherits the list's paused or cancelled condition. Progress handlers are
 * added to and removed from each item as it becomes current.
 */
package com.telterix.nanrenzhuangandroid.operation;

import com.telterix.nanrenzhuangandroid.signal.Signal;

import java.util.concurrent.CancellationException;

/**
 * Runs its items in order, each as an operation of its own that the list waits for. An item that
 * fails is handed its failed operation and then fails the list with the same throwable. Pausing,
 * resuming and cancelling the list do the same to the item running; its progress is the list's.
 */
public abstract class OperationList extends Operation<OperationProgress> {

    /**
     * One step of the list.
     */
    public abstract static class OperationListItem {

        public abstract boolean needsToPerformOperation();

        /**
         * @return the step's operation, started
         */
        public abstract Operation<OperationProgress> submitOperation() throws Exception;

        public abstract void onFailure(Operation operation) throws Exception;
    }

    /**
     * Null between items and whenever no item runs.
     */
    private Operation<OperationProgress> _currentOperation = null;

    /**
     * Re-dispatches the running item's progress as the list's own, on the item's thread.
     */
    private final Signal.Handler<Operation<OperationProgress>> _progressHandler = new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> operation) {
            setProgress(operation.getProgress());
        }
    };

    protected OperationList() {
        // A list is not state-changing, so it holds no key; its items may.
        super(false);
        _isCancelable = true;
        _isPausable = true;
    }

    protected abstract OperationListItem[] getItems();

    @Override
    protected void doWork() throws Throwable {
        for (OperationListItem item : getItems()) {
            // Checked before each item, so a pause or cancel on the list takes effect between
            // items too.
            checkForInterruption();
            if (!item.needsToPerformOperation()) {
                continue;
            }
            Operation<OperationProgress> operation = item.submitOperation();
            setCurrentOperation(operation);
            try {
                // Blocks on the item's monitor, not the list's, so pause, resume and cancel on the
                // list stay callable meanwhile.
                operation.waitForCompletion();
            } finally {
                // Clears the slot even when the wait is interrupted, so the progress handler never
                // stays attached to a finished item.
                setCurrentOperation(null);
            }
            if (operation.getState() == OperationState.FAILED) {
                // onFailure runs before the rethrow. If onFailure itself throws, that exception
                // fails the list instead of the item's throwable.
                item.onFailure(operation);
                throw operation.getThrowable();
            }
            if (operation.getState() == OperationState.CANCELLED) {
                // Becomes CANCELLED in work(), since it is a CancellationException.
                throw new CancellationException(operation.getThreadDescription() + " was cancelled");
            }
        }
    }

    @Override
    public void pause() {
        // The list is paused first, so an item that becomes current in between sees PAUSED in
        // setCurrentOperation and pauses itself.
        super.pause();
        Operation<OperationProgress> operation = getCurrentOperation();
        if (operation != null) {
            operation.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        Operation<OperationProgress> operation = getCurrentOperation();
        if (operation != null) {
            operation.resume();
        }
    }

    @Override
    public boolean cancel() {
        // The item is cancelled only if the list accepted the cancel; a non-cancelable or finished
        // list leaves its item alone.
        boolean cancelled = super.cancel();
        Operation<OperationProgress> operation = getCurrentOperation();
        if (cancelled && operation != null) {
            operation.cancel();
        }
        return cancelled;
    }

    private synchronized Operation<OperationProgress> getCurrentOperation() {
        return _currentOperation;
    }

    /**
     * An item that starts while the list is paused is paused too, and one that starts after the
     * list was cancelled is cancelled.
     */
    private void setCurrentOperation(Operation<OperationProgress> operation) {
        Operation<OperationProgress> previous;
        // The swap is atomic under the list's monitor; listener changes and forwarding happen
        // outside it.
        synchronized (this) {
            previous = _currentOperation;
            _currentOperation = operation;
        }
        if (previous != null) {
            previous.getProgressSignal().remove(_progressHandler);
        }
        if (operation != null) {
            operation.getProgressSignal().add(_progressHandler);
            // Covers a pause or cancel that reached the list while the slot was still empty, so
            // the item never runs unpaused or uncancelled against the list's wishes.
            if (getState() == OperationState.PAUSED) {
                operation.pause();
            }
            if (isCancelRequested()) {
                operation.cancel();
            }
        }
    }
}
