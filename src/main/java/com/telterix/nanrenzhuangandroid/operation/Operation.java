/*
 * All of the state (state, cancel flag, throwable) is read and written under the operation's own
 * monitor. Signals are always dispatched after that lock is released, so handlers may call back
 * into the operation. Every state change calls notifyAll, which wakes both the worker blocked in
 * checkForInterruption and any thread in waitForCompletion. work() is the only path to COMPLETED
 * or FAILED. A cancel on a running operation only sets a flag, and it takes effect only where
 * doWork calls checkForInterruption or throws CancellationException itself.
 */
package com.telterix.nanrenzhuangandroid.operation;

import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import java.util.concurrent.CancellationException;

import javax.inject.Inject;

/**
 * Work that runs its doWork() once, on the background executor. Its state goes from NOT_STARTED
 * to ACTIVE (and PAUSED and back) and ends COMPLETED, FAILED (getThrowable() tells why) or
 * CANCELLED; each change is dispatched on the state change signal, and the removed signal follows
 * the end. A pausable operation waits in checkForInterruption() while paused; a cancelable one
 * ends there once cancelled. A state-changing operation holds the key that it passes to the
 * model's state setters (which do not check it). T is the type of its progress.
 */
public abstract class Operation<T> {

    /**
     * start() was called on an operation that had been started (or cancelled) before.
     */
    public static class DoubleStartException extends Exception {
    }

    @Inject
    BackgroundExecutor _executor;

    /**
     * Its identity is the token: a fresh Object per state-changing operation, and null otherwise.
     */
    protected final Object _key;
    protected boolean _isCancelable = false;
    protected boolean _isPausable = false;

    /**
     * Each operation owns its own signals, created directly rather than through SignalFactory.
     */
    private final SignalFactory.SignalImpl<Operation<T>> _stateChangeSignal = new SignalFactory.SignalImpl<Operation<T>>();
    private final SignalFactory.SignalImpl<Operation<T>> _progressSignal = new SignalFactory.SignalImpl<Operation<T>>();
    private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();

    private OperationState _state = OperationState.NOT_STARTED;
    /**
     * Set by any successful cancel, including one on a running operation, whose state stays ACTIVE
     * or PAUSED until work() ends it.
     */
    private boolean _cancelRequested = false;
    private Throwable _throwable = null;
    /**
     * Volatile because setProgress runs on the worker thread while getProgress is read elsewhere.
     */
    private volatile T _progress = null;

    protected Operation(boolean isStateChanging) {
        _key = isStateChanging ? new Object() : null;
    }

    protected abstract void doWork() throws Throwable;

    public abstract String getThreadDescription();

    public void start() throws DoubleStartException {
        // The check and the move to ACTIVE happen in one synchronized block, so of two racing
        // start() calls exactly one passes.
        synchronized (this) {
            if (_state != OperationState.NOT_STARTED) {
                throw new DoubleStartException();
            }
            _state = OperationState.ACTIVE;
        }
        _stateChangeSignal.dispatch(this);
        // doWork runs on the background executor; start() itself returns at once.
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                work();
            }
        });
    }

    /**
     * Starts an operation that has not started, and goes on with a paused one.
     */
    public void resume() {
        // The check and start() are not atomic, which is why a DoubleStartException from a
        // concurrent starter is swallowed.
        if (getState() == OperationState.NOT_STARTED) {
            try {
                start();
            } catch (DoubleStartException e) {
                // started meanwhile by another caller
            }
        } else if (changeState(OperationState.PAUSED, OperationState.ACTIVE)) {
            _stateChangeSignal.dispatch(this);
        }
    }

    /**
     * Pauses an active operation that is pausable; its work stops at the next
     * checkForInterruption().
     */
    public void pause() {
        if (_isPausable && changeState(OperationState.ACTIVE, OperationState.PAUSED)) {
            _stateChangeSignal.dispatch(this);
        }
    }

    /**
     * @return false when the operation is not cancelable or has ended; an operation that has not
     * started ends at once
     */
    public boolean cancel() {
        boolean notStarted;
        synchronized (this) {
            // Finished operations and non-cancelable ones refuse the cancel, which callers see as
            // false.
            if (!_isCancelable || isFinished()) {
                return false;
            }
            _cancelRequested = true;
            // A never-started operation has no work() to end it, so it is moved straight to
            // CANCELLED and its signals fire here; a later start() then throws
            // DoubleStartException.
            notStarted = _state == OperationState.NOT_STARTED;
            if (notStarted) {
                _state = OperationState.CANCELLED;
            }
            // Wakes a worker waiting while paused, so that checkForInterruption sees the flag and
            // throws.
            notifyAll();
        }
        if (notStarted) {
            _stateChangeSignal.dispatch(this);
            _removedSignal.dispatch(this);
        }
        return true;
    }

    /**
     * Waits while the operation is paused.
     *
     * @throws CancellationException once it is cancelled
     */
    protected synchronized void checkForInterruption() throws InterruptedException {
        // The loop re-checks after every wakeup, so spurious wakeups and unrelated notifyAll calls
        // keep the worker waiting until resume or cancel.
        while (_state == OperationState.PAUSED && !_cancelRequested) {
            wait();
        }
        // This also throws for an operation that was cancelled while ACTIVE, not only while
        // PAUSED.
        if (_cancelRequested) {
            throw new CancellationException(getThreadDescription() + " was cancelled");
        }
    }

    public synchronized void waitForCompletion() throws InterruptedException {
        while (!isFinished()) {
            wait();
        }
    }

    /**
     * @return whether the operation was cancelled, though it may not have ended yet
     */
    protected synchronized boolean isCancelRequested() {
        return _cancelRequested;
    }

    public synchronized OperationState getState() {
        return _state;
    }

    public synchronized boolean isFinished() {
        return _state == OperationState.COMPLETED || _state == OperationState.FAILED || _state == OperationState.CANCELLED;
    }

    /**
     * @return what made the operation fail, null unless it failed
     */
    public synchronized Throwable getThrowable() {
        return _throwable;
    }

    public T getProgress() {
        return _progress;
    }

    protected void setProgress(T progress) {
        _progress = progress;
        // Dispatched on the thread that calls setProgress, usually the worker.
        _progressSignal.dispatch(this);
    }

    public Signal<Operation<T>> getStateChangeSignal() {
        return _stateChangeSignal;
    }

    public Signal<Operation<T>> getProgressSignal() {
        return _progressSignal;
    }

    public Signal<Operation<T>> getRemovedSignal() {
        return _removedSignal;
    }

    /**
     * Atomic compare-and-set of the state; it returns false, changing nothing, when the current
     * state is not from.
     */
    private synchronized boolean changeState(OperationState from, OperationState to) {
        if (_state != from) {
            return false;
        }
        _state = to;
        notifyAll();
        return true;
    }

    private void work() {
        Throwable throwable = null;
        // Catches every Throwable, Errors included, so the operation always reaches a final state
        // and its waiters are released.
        try {
            doWork();
        } catch (Throwable t) {
            throwable = t;
        }
        synchronized (this) {
            // A CancellationException gives CANCELLED with no throwable recorded. Any other
            // throwable gives FAILED, so an IOException from doWork makes getThrowable return that
            // IOException.
            if (throwable instanceof CancellationException) {
                _state = OperationState.CANCELLED;
            } else if (throwable != null) {
                _throwable = throwable;
                _state = OperationState.FAILED;
            } else {
                _state = OperationState.COMPLETED;
            }
            notifyAll();
        }
        // The final state change always fires before the removed signal, so removal handlers see
        // the end state.
        _stateChangeSignal.dispatch(this);
        _removedSignal.dispatch(this);
    }
}
