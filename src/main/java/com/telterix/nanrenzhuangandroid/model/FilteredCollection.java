/*
 * Holds one user's view of a collection, stored in the "collections" table: its entitlement and
 * its pin state. It also hands out the operations that change that pin state. Each getOrCreate
 * method is synchronized and returns its cached operation while that operation is unfinished, so
 * callers arriving during a pin or unpin share one operation instead of starting a second. Once
 * the cached operation has finished, or none exists yet, the method asks the inherited
 * _operationFactory for a new, unstarted one. setPinState stores whatever state it is given; the
 * key and operation it receives are not consulted here.
 */
package com.telterix.nanrenzhuangandroid.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.telterix.nanrenzhuangandroid.operation.Operation;

import java.util.List;

/**
 * A collection as this user gets it: whether the user is entitled to it, and its pin state (kept
 * for offline reading or not). It keeps one operation of each kind that changes its pin state; a
 * new one is made once the last has finished.
 */
@DatabaseTable(tableName = "collections")
public class FilteredCollection extends Collection implements Purgeable {

    /**
     * NONE is the value of a collection that has never been pinned; the field below starts there.
     */
    public enum PinState {
        NONE,
        PIN_IN_PROGRESS,
        PINNED,
        PINNED_WITH_ERROR
    }

    /**
     * Volatile so that isPinStateSet on one thread sees a setPinState made on another without
     * taking the object's lock.
     */
    @DatabaseField(columnName = "pinState")
    private volatile PinState _pinState = PinState.NONE;
    /**
     * Null when the server did not say.
     */
    @DatabaseField(columnName = "entitled")
    private Boolean _entitled;

    /**
     * These fields are not database columns, so a collection loaded from storage has them all
     * null, and the first getOrCreate call for each kind builds a fresh operation.
     */
    private Operation _setPinInProgressOperation = null;
    private Operation _pinPagedChunksOperation = null;
    private Operation _setPinnedOperation = null;
    private Operation _setPinnedWithErrorOperation = null;
    private Operation _clearPinFlagsOperation = null;
    private Operation _unpinOperation = null;

    /**
     * No-argument constructor that ORMLite uses to build rows read back from the table.
     */
    FilteredCollection() {
    }

    public FilteredCollection(String id, String name, String title, List<String> productIds, Boolean entitled) {
        super(id, name, title, productIds);
        _entitled = entitled;
    }

    public boolean isPinStateSet(PinState pinState) {
        return _pinState == pinState;
    }

    public void setPinState(Object key, Operation operation, PinState pinState) {
        _pinState = pinState;
    }

    public boolean isEntitled() {
        // An unknown entitlement counts as not entitled.
        return isEntitled(false);
    }

    /**
     * @param whenUnknown the answer for a collection whose entitlement the server did not give
     */
    public boolean isEntitled(boolean whenUnknown) {
        // Read once into a local so the null check and the returned value see the same field
        // value.
        Boolean entitled = _entitled;
        return entitled != null ? entitled : whenUnknown;
    }

    /**
     * If a previous set-in-progress operation is still ACTIVE, the same object is returned; once
     * it is COMPLETED, FAILED or CANCELLED, a new one replaces it.
     */
    public synchronized Operation getOrCreateSetPinInProgressOperation() {
        if (isDone(_setPinInProgressOperation)) {
            _setPinInProgressOperation = _operationFactory.createSetPinInProgressOperation(this);
        }
        return _setPinInProgressOperation;
    }

    public synchronized Operation getOrCreatePinPagedChunksOperation() {
        if (isDone(_pinPagedChunksOperation)) {
            _pinPagedChunksOperation = _operationFactory.createPinCollectionPagedChunksOperation(this);
        }
        return _pinPagedChunksOperation;
    }

    public synchronized Operation getOrCreateSetPinnedOperation() {
        if (isDone(_setPinnedOperation)) {
            _setPinnedOperation = _operationFactory.createSetPinnedOperation(this);
        }
        return _setPinnedOperation;
    }

    public synchronized Operation getOrCreateSetPinnedWithErrorOperation() {
        if (isDone(_setPinnedWithErrorOperation)) {
            _setPinnedWithErrorOperation = _operationFactory.createSetPinnedWithErrorOperation(this);
        }
        return _setPinnedWithErrorOperation;
    }

    public synchronized Operation getOrCreateClearPinFlagsOperation() {
        if (isDone(_clearPinFlagsOperation)) {
            _clearPinFlagsOperation = _operationFactory.createClearPinFlagsOperation(this);
        }
        return _clearPinFlagsOperation;
    }

    public synchronized Operation getOrCreateUnpinOperation() {
        if (isDone(_unpinOperation)) {
            _unpinOperation = _operationFactory.createUnpinCollectionOperation(this);
        }
        return _unpinOperation;
    }

    /**
     * A null operation means none has been made yet, and it is treated like a finished one: either
     * way a new operation is needed.
     */
    private static boolean isDone(Operation operation) {
        return operation == null || operation.isFinished();
    }
}
