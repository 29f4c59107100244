/*
 * Tracks, for each purgeable item, the set of objects that block its purge, plus a set of
 * operations that hold off all purges. Unregistering a blocker may queue the item in
 * _pendingPurges. startPendingPurges then creates and resumes a purge operation for each queued
 * item, but only while no operation blocker is registered; otherwise the queue waits for
 * removePurgeOperationBlocker. Every public method synchronizes on the manager, so the map, the
 * set and the queue are only touched under its lock.
 */
package com.telterix.nanrenzhuangandroid.operation.purge;

import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.Purgeable;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps what blocks the purge of stored content (a pinned collection blocks its own and its
 * articles'). When it is built, as after a restart, each stored collection with a pin state blocks
 * again its own and its stored articles' purge. Content whose last blocker is unregistered is
 * purged with the purge operation of its kind. While an operation blocker is present, purges wait,
 * and start when the last one is removed.
 */
@Singleton
public class PurgeManager {
    private final OperationFactory _operationFactory;
    /**
     * An entry exists only while its set is non-empty, because unregisterPurgeBlocker drops the
     * entry together with its last blocker. Blockers are kept in a HashSet, so registering the
     * same blocker twice counts once.
     */
    private final Map<Purgeable, Set<Object>> _purgeBlockers = new HashMap<Purgeable, Set<Object>>();
    private final Set<Operation> _operationBlockers = new HashSet<Operation>();
    /**
     * The set keeps insertion order, so purges start in the order they were queued, and queuing an
     * item twice starts only one purge.
     */
    private final Set<Purgeable> _pendingPurges = new LinkedHashSet<Purgeable>();

    @Inject
    public PurgeManager(OperationFactory operationFactory, DatabaseUtils databaseUtils) {
        _operationFactory = operationFactory;
        // Restores pin blocks from the database. Every collection with a pin state other than
        // NONE, in id order, blocks its own purge and that of each stored article among its
        // elements. Elements that are not articles get no blocker.
        for (FilteredCollection collection : databaseUtils.getCollectionsWithoutPinState(FilteredCollection.PinState.NONE, "id", true)) {
            registerPurgeBlocker(collection, collection);
            for (CollectionElement element : databaseUtils.getCollectionElements(collection)) {
                if (element.getContentElement() instanceof Article) {
                    registerPurgeBlocker((Article) element.getContentElement(), collection);
                }
            }
        }
    }

    public synchronized void registerPurgeBlocker(Purgeable purgeable, Object blocker) {
        Set<Object> blockers = _purgeBlockers.get(purgeable);
        if (blockers == null) {
            blockers = new HashSet<Object>();
            _purgeBlockers.put(purgeable, blockers);
        }
        blockers.add(blocker);
    }

    /**
     * @param purge whether to purge the purgeable once nothing blocks it any more
     * @param ignoreOtherBlockers whether to purge it even while other blockers remain
     */
    public synchronized void unregisterPurgeBlocker(Purgeable purgeable, Object blocker, boolean purge, boolean ignoreOtherBlockers) {
        Set<Object> blockers = _purgeBlockers.get(purgeable);
        if (blockers != null) {
            blockers.remove(blocker);
            if (blockers.isEmpty()) {
                _purgeBlockers.remove(purgeable);
                blockers = null;
            }
        }
        // Example: with blockers {A, B}, removing A with purge true leaves {B}, so nothing is
        // queued unless ignoreOtherBlockers is true; removing B afterwards queues the item. An
        // item that was never registered has no set, so purge true queues it at once.
        if (purge && (blockers == null || ignoreOtherBlockers)) {
            _pendingPurges.add(purgeable);
            startPendingPurges();
        }
    }

    public synchronized void addPurgeOperationBlocker(Operation operation) {
        _operationBlockers.add(operation);
    }

    public synchronized void removePurgeOperationBlocker(Operation operation) {
        _operationBlockers.remove(operation);
        // Runs whether or not the operation was in the set; the queued purges start only once the
        // set is empty.
        startPendingPurges();
    }

    private void startPendingPurges() {
        if (!_operationBlockers.isEmpty()) {
            return;
        }
        // The queue is copied and cleared before any purge is resumed, so the loop walks a
        // snapshot. Items the same thread queues meanwhile, re-entering this monitor, wait for the
        // next call.
        List<Purgeable> toPurge = new ArrayList<Purgeable>(_pendingPurges);
        _pendingPurges.clear();
        for (Purgeable purgeable : toPurge) {
            _operationFactory.createPurgeOperation(purgeable).resume();
        }
    }
}
