/*
 * Queues collection downloads for offline use and runs them one at a time. Each pin request pushes
 * its collection onto a stack that sits beside a map from collection to pin operation; only the
 * top entry's operation is left running, and the entry it displaces is paused. When an operation's
 * removed signal fires, the entry leaves both structures unless it failed without an error pin
 * state, and the new top is resumed or restarted through pinCollection. Failed top entries are
 * retried when the network reconnects or a CollectionActivity resumes. At construction,
 * collections still marked in progress are re-queued on a background thread.
 */
package com.telterix.nanrenzhuangandroid.collectionview.pinning;

import android.app.Activity;
import android.net.NetworkInfo;

import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;
import com.adobe.creativesdk.foundation.auth.AdobeUXAuthManager;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;
import com.telterix.nanrenzhuangandroid.operation.OperationState;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionOperationList;
import com.telterix.nanrenzhuangandroid.signal.PropertyChange;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.Signal.Handler;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.ExceptionUtils;
import com.telterix.nanrenzhuangandroid.utils.NetworkUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Responsible for pinning and unpinning collections.
 * Pending pin Operations are kept in a stack; only the collection at the top of the stack is actively pinned.
 */
@Singleton
public class PinManager {

	/**
	 * Stack entry pairing a collection with the element it was reached through. The element is
	 * passed again to pinCollection when the entry is resumed or retried, and it decides whether
	 * the entry counts as top-level.
	 */
	public static class CollectionToPin {

		/**
		 * Null until setOperation runs, which pinCollection does right after pushing a new entry;
		 * the three handlers are kept alongside the operation they are registered on.
		 */
		private PinCollectionOperationList _operation = null;
		private Handler<Operation<OperationProgress>> _removedHandler = null;
		private Handler<Operation<OperationProgress>> _stateChangedHandler = null;
		private Handler<Operation<OperationProgress>> _progressChangedHandler  = null;

		public final CollectionElement collectionElement;
		public final FilteredCollection collection;

		public CollectionToPin(CollectionElement element, FilteredCollection collection) {
			this.collectionElement = element;
			this.collection = collection;
		}

		/**
		 * Registers each handler on the matching signal of the given operation, which must be
		 * non-null. Synchronized together with getOperation, so another thread reading the
		 * operation sees the value stored here.
		 */
		public synchronized void setOperation(PinCollectionOperationList operation,
				Handler<Operation<OperationProgress>> removedHandler,
				Handler<Operation<OperationProgress>> stateChangedHandler,
				Handler<Operation<OperationProgress>> progressChangedHandler) {

			_operation = operation;

			_removedHandler = removedHandler;
			_operation.getRemovedSignal().add(_removedHandler);

			_stateChangedHandler = stateChangedHandler;
			_operation.getStateChangeSignal().add(_stateChangedHandler);

			_progressChangedHandler = progressChangedHandler;
			_operation.getProgressSignal().add(_progressChangedHandler);
		}

		public synchronized PinCollectionOperationList getOperation() {
			return _operation;
		}

		/**
		 * Top-level entries are left out of getTopPinCollection and getPendingCollectionsClone,
		 * and their pins raise no completion or failure notifications.
		 */
		public boolean isTopLevelCollection() {
			return collectionElement.isTopLevelCollection();
		}
	}

	private final OperationFactory _operationFactory;
	private final BackgroundExecutor _executor;
	private final DatabaseUtils _databaseUtils;
	private final PreferencesService _preferenceService;
	private final CollectionEvents _collectionEvents;
	private final ExceptionUtils _exceptionUtils;
	private final PinUtils _pinUtils;
	private final NetworkUtils _networkUtils;

	/**
	 * Keyed by collection through equals and hashCode, while stack searches compare entries by
	 * reference. An operation's removed handler acts only while this map still holds that same
	 * operation for its collection.
	 */
	private final Map<FilteredCollection, PinCollectionOperationList> _pendingPinOperationsMap = new HashMap<FilteredCollection, PinCollectionOperationList>();
	/**
	 * The last element is the active download; entries below it were paused when displaced and
	 * keep their operations in the map.
	 */
	private final Stack<CollectionToPin> _pendingCollectionsStack = new Stack<CollectionToPin>();

	/**
	 * Dispatched with the collection each time pinCollection creates and registers a new
	 * operation, including when a failed one is replaced.
	 */
	private final SignalFactory.SignalImpl<FilteredCollection> _operationAddedSignal;

	/**
	 * The property change carries NetworkInfo values, cast here; either side may be null.
	 */
	private final Handler<PropertyChange<NetworkUtils>> _networkChangedHandler = new Handler<PropertyChange<NetworkUtils>>() {
		@Override
		public void onDispatch(PropertyChange<NetworkUtils> signalData) {
			NetworkInfo oldInfo = (NetworkInfo) signalData.getOldValue();
			NetworkInfo newInfo = (NetworkInfo) signalData.getNewValue();

			// Acts only on a transition to connected. For example, old info null or disconnected
			// with new info connected triggers a retry. Connected to connected, or any change to
			// disconnected, does nothing.
			if ((oldInfo == null || !oldInfo.isConnected())
					&& newInfo != null && newInfo.isConnected()) {
				DpsLog.d(DpsLogCategory.PINNING, "We're back online. Retrying pinning Operation if necessary.");
				retryPinningIfNecessary();
			}
		}
	};

	/**
	 * Registered in the constructor; resuming any CollectionActivity gives a failed top entry
	 * another attempt.
	 */
	private final Handler<Activity> _activityResumedHandler = new Handler<Activity>() {
		@Override
		public void onDispatch(Activity data) {
			// retry failed pinning when a CollectionActivity is resumed
			if (data instanceof CollectionActivity) {
				DpsLog.d(DpsLogCategory.PINNING, "Activity resumed. Retrying pinning Operation if necessary.");
				retryPinningIfNecessary();
			}
		}
	};

	@Inject
	public PinManager(OperationFactory operationFactory, BackgroundExecutor executor, SignalFactory signalFactory, NetworkUtils networkUtils,
					  ActivityLifecycleService activityLifecycleService, DatabaseUtils databaseUtils, PreferencesService preferenceService,
					  CollectionEvents collectionEvents,
					  ExceptionUtils exceptionUtils, PinUtils pinUtils) {
		_operationFactory = operationFactory;
		_executor = executor;

		_databaseUtils = databaseUtils;

		_collectionEvents = collectionEvents;

		_exceptionUtils = exceptionUtils;
		_pinUtils = pinUtils;

		_networkUtils = networkUtils;
		// Field initializers have already built the handler, so it is non-null when registered
		// here.
		_networkUtils.getNetworkChangedSignal().add(_networkChangedHandler);

		activityLifecycleService.getActivityResumedSignal().add(_activityResumedHandler);

		_operationAddedSignal = signalFactory.createSignal();

		// Must be assigned before the check below: both the preference read and
		// unpinAllCollections use this field, and unpinAllCollections also needs _executor and
		// _databaseUtils, which are set earlier.
		_preferenceService = preferenceService;

		// In preflight mode with no stored account key, every pin is cleared instead of resumed.
		// unpinAllCollections stores the signed-in profile ID under that key once done, so a later
		// start with the key set takes the resume branch.
		if (MainApplication.isPreflight() && _preferenceService.getString("PreflightAccountInfo") == null) {
			unpinAllCollections();
		}
		else {
			// Runs the database scan off the calling thread; the pinCollection and unpinCollection
			// calls made from it take this object's lock themselves.
			_executor.execute(new Runnable() {
				@Override
				public void run() {
					// search for collections that have a pin state
					List<FilteredCollection> collections = _databaseUtils.getCollectionsWithoutPinState(
							FilteredCollection.PinState.NONE, "lastAccessedTime", true);

					DpsLog.d(DpsLogCategory.PINNING, "Found %d collection(s) that have a pin state", collections.size());

					for (FilteredCollection collection : collections) {

						// Non-entitled collections are unpinned first, so an in-progress pin is
						// never resumed for a collection that fails isEntitled(true).
						if (!collection.isEntitled(true)) {
							unpinCollection(collection);
						}
						else if (collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS)) {
							List<CollectionElement> rows = _databaseUtils.getCollectionElementsWithContentElement(collection);
							
							if (rows.isEmpty()) {
								DpsLog.e(DpsLogCategory.PINNING, "Failed to find a CollectionElement containing a PIN_IN_PROGRESS Collection. Unable to resume pinning. %s", collection.getId());
							}
							else {
								DpsLog.d(DpsLogCategory.PINNING, "Resuming pinning of FilteredCollection %s", collection.getId());
								// Only the first matching element becomes the entry's element; any
								// further rows are ignored.
								pinCollection(rows.get(0), collection);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Pauses the pin Operation of the Collection at the top of the pending stack.
	 */
	public synchronized void pauseDownloads() {
		// Acts only on the top entry; entries below it were already paused when they were
		// displaced.
		if (!_pendingCollectionsStack.isEmpty()) {
			CollectionToPin toPause = _pendingCollectionsStack.peek(); // get the active Collection
			PinCollectionOperationList pinOp = _pendingPinOperationsMap.get(toPause.collection);

			if (pinOp == null) {
				DpsLog.w(DpsLogCategory.PINNING, "Unable to pause pin Operation. Could not locate operation for FilteredCollection %s", toPause.collection.getId());
			}
			else {
				DpsLog.d(DpsLogCategory.PINNING, "Pausing pin manager download for FilteredCollection %s", toPause.collection.getId());
				pinOp.pause();
			}
		}
		else {
			DpsLog.v(DpsLogCategory.PINNING, "Pin manager received pause request. Nothing to pause in pin manager.");
		}
	}

	/**
	 * Resumes the pin Operation of the Collection at the top of the pending stack.
	 */
	public synchronized void resumeDownloads() {
		// Only the top entry is resumed, so entries below it stay paused.
		if (!_pendingCollectionsStack.isEmpty()) {
			CollectionToPin toResume = _pendingCollectionsStack.peek(); // get the active Collection
			PinCollectionOperationList pinOp = _pendingPinOperationsMap.get(toResume.collection);

			if (pinOp == null) {
				DpsLog.w(DpsLogCategory.PINNING, "Unable to resume pin Operation. Could not locate operation for FilteredCollection %s", toResume.collection.getId());
			}
			else {
				DpsLog.d(DpsLogCategory.PINNING, "Resuming pin manager download for FilteredCollection %s", toResume.collection.getId());
				pinOp.resume();
			}
		}
		else {
			DpsLog.v(DpsLogCategory.PINNING, "Pin manager received resume request. Nothing to resume in pin manager.");
		}
	}

	/**
	 * Returns the operation now serving this collection: the existing one when it is resumed, or a
	 * newly created and started one when none was pending or the pending one had FAILED. Example:
	 * with stack [A, B] and B on top, pinning A finds it at index 0, moves it to give [B, A],
	 * resumes A's operation and pauses B's.
	 */
	public synchronized Operation pinCollection(final CollectionElement collectionElement, final FilteredCollection collection) {

		final String collectionId = collection.getId();

		DpsLog.i(DpsLogCategory.PINNING, "Requesting FilteredCollection become pinned: %s", collectionId);

		CollectionToPin candidate = null;
		Operation matchingOperation = null;

		// search the pending collections for this collection
		int matchingPosition = -1; // index of the matching collection in the stack

		//search from top of stack
		for (int i = (_pendingCollectionsStack.size() - 1); i >= 0; i--) {
			// Searching downward from the top, the first entry holding this exact collection
			// object wins; an equal but distinct collection object does not match.
			CollectionToPin item = _pendingCollectionsStack.get(i);

			if (item.collection == collection) {
				candidate = item;

				matchingOperation = _pendingPinOperationsMap.get(candidate.collection);

				DpsLog.d(DpsLogCategory.PINNING, "Found matching FilteredCollection at index %d for FilteredCollection %s", i, collectionId);

				// An entry without an operation is treated as not found, so a fresh entry is
				// pushed and a new operation is created.
				if (matchingOperation == null) {
					DpsLog.w(DpsLogCategory.PINNING, "Found a matching FilteredCollection but not a matching Operation when trying to pin FilteredCollection %s", collectionId);
					candidate = null;
				}

				matchingPosition = i;
				break;
			}
		}

		boolean createNewOperation = false;
		FilteredCollection toPause = null;

		if (candidate == null) {
			DpsLog.d(DpsLogCategory.PINNING, "Matching Operation was not found in the stack. Starting a new pin Operation for collection %s", collectionId);

			// The current top, if any, is remembered so its operation can be paused once the new
			// entry sits above it.
			if (!_pendingCollectionsStack.isEmpty()) {
				toPause = _pendingCollectionsStack.peek().collection;
			}

			// push our collection onto the stack
			candidate = new CollectionToPin(collectionElement, collection);
			_pendingCollectionsStack.push(candidate);

			createNewOperation = true;

			// Network monitoring is requested whenever a new entry is pushed, and stopped only
			// when removeCollectionAndBeginNextPinInStack empties the stack.
			_networkUtils.monitorNetworkState(this);
		}
		else {
			// Reached only when the collection was found, so the stack is non-empty and peek
			// cannot throw.
			boolean atTopOfTheStack = (_pendingCollectionsStack.peek().collection == candidate.collection);

			if (!atTopOfTheStack) {
				toPause = _pendingCollectionsStack.peek().collection;

				// move candidate to the top of the stack
				_pendingCollectionsStack.remove(matchingPosition);
				// matchingPosition is still valid for the removal above, because nothing changed
				// the stack after the search.
				_pendingCollectionsStack.push(candidate);
			}
			
			// A FAILED operation is never resumed. Its map entry is dropped so the operation
			// created below replaces it, and the old operation's removed handler then sees a
			// different map value and ignores it.
			if (matchingOperation.getState() == OperationState.FAILED) {
				DpsLog.d(DpsLogCategory.PINNING, "Matching Operation previously failed to pin. Creating a new Operation for collection %s", collectionId);
				_pendingPinOperationsMap.remove(candidate.collection);
				createNewOperation = true;
			}
			else {
				DpsLog.d(DpsLogCategory.PINNING, "Resuming Operation with state %s and was not at the top of the stack for collection %s", matchingOperation.getState(), collectionId);
				matchingOperation.resume();
			}
		}

		// Pausing happens after the stack update, so the displaced entry sits directly below the
		// new top with its operation kept in the map for a later resume.
		if (toPause != null) {
			PinCollectionOperationList op = _pendingPinOperationsMap.get(toPause);

			if (op != null) {
				DpsLog.d(DpsLogCategory.PINNING, "Pausing pin Operation from collection %s", op.getCollection().getId());
				op.pause();
			}
			else {
				DpsLog.w(DpsLogCategory.PINNING, "We have a collection to pause but an Operation was not found for collection %s", toPause.getId());
			}
		}

		if (createNewOperation) {
			DpsLog.d(DpsLogCategory.PINNING, "Starting a new pin Operation for collection %s", collectionId);

			// matchingOperation is replaced here, so on this path the return value is the new
			// operation.
			matchingOperation = _operationFactory.createPinCollectionOperationList(collectionElement, collection);

			final PinCollectionOperationList op = (PinCollectionOperationList) matchingOperation;

			// The first handler runs when the operation dispatches its removed signal. It takes
			// the manager lock because it changes the map and the stack from whatever thread
			// dispatches it.
			candidate.setOperation(op, new Handler<Operation<OperationProgress>>() {
				@Override
				public void onDispatch(Operation<OperationProgress> operation) {
					synchronized (PinManager.this) {
						// Comparing with the map's current value ignores operations that were
						// already replaced or unpinned, such as a failed operation that
						// pinCollection superseded.
						if (_pendingPinOperationsMap.get(collection) == operation) {
							OperationState state = operation.getState();

							// a failed Operation stays in the pending map so pinning can be retried later,
							// unless the collection is marked PINNED_WITH_ERROR
							if (state == OperationState.FAILED && !collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR)) {
								// The entry stays in both the map and the stack, so
								// retryPinningIfNecessary or a later pinCollection can start a
								// replacement.
								DpsLog.d(DpsLogCategory.PINNING, "Pin Operation failed. Keeping Operation to retry later for collection %s", collectionId);
							}
							else {
								DpsLog.d(DpsLogCategory.PINNING, "Pin Operation completed with state %s for collection %s", state, collectionId);
								// Removing this entry also moves on to the next entry in the
								// stack, which pinCollection resumes or restarts.
								removeCollectionAndBeginNextPinInStack(collection);
							}

							// Analytics and user notifications are raised only for collections
							// that are not top-level; the map and stack updates above apply to
							// both kinds.
							if (!collectionElement.isTopLevelCollection() ) {
								if(state == OperationState.COMPLETED) {
									_collectionEvents.trackDownloadCompleteByPinning(collection);
									_pinUtils.showDownloadCompletedNotification(collection);
								} else if (state == OperationState.FAILED) {
									// DOWNLOAD NOT COMPLETED
									ExceptionUtils.DownloadFailureType failureType =_exceptionUtils.getDownloadFailureType(operation.getThrowable());
									// The failure type comes from the operation's throwable.
									// NETWORK gets the no-internet notice; FULL_DISK and OTHER
									// both get the content-not-found notice but record different
									// analytics events.
									switch(failureType) {
										case NETWORK:
											_pinUtils.showDownloadFailedNoInternetNotification(collection);
											break;
										case FULL_DISK:
											_pinUtils.showDownloadFailedContentNotFoundNotification(collection); //TODO: Okay to show this for no storage exception?
											_collectionEvents.trackDownloadTerminatedByNoStorage(collection);
											break;
										case OTHER:
											_pinUtils.showDownloadFailedContentNotFoundNotification(collection); //TODO: Should this be GENERIC notification?
											_collectionEvents.trackDownloadTerminatedByError(collection);
											break;
										default:
											DpsLog.e(DpsLogCategory.PINNING, "Unhandled failure type " + failureType);
									}
								}
							}
						}
						else {
							DpsLog.w(DpsLogCategory.PINNING, "Operation completed but was not found in the pending Operations map. %s", collectionId);
						}

						// Runs on every dispatch, including the branch for an operation no longer
						// in the map, so the notification display is refreshed either way.
						PinNotificationService.updateNotificationDisplay();
					}
				}
			}, new Handler<Operation<OperationProgress>>() {
				@Override
				public void onDispatch(Operation<OperationProgress> operation) {
					// Only a change into ACTIVE refreshes the notification display; other states
					// do nothing in this handler.
					OperationState state = operation.getState();

					switch (state) {
						case ACTIVE:
							PinNotificationService.updateNotificationDisplay();
							break;
						default:
							break;
					}
				}
			}, new Handler<Operation<OperationProgress>>() {
				@Override
				public void onDispatch(Operation<OperationProgress> signalData) {
					// Refreshes the notification progress on every progress dispatch of this
					// operation.
					PinNotificationService.updateNotificationProgress();
				}
			});

			// The map entry is added before the dispatch and the start, so added-signal listeners
			// and the removed handler both find this operation in the map.
			_pendingPinOperationsMap.put(collection, op);
			_operationAddedSignal.dispatch(collection);

			try {
				// The operation was created just above and has not been started before, so a
				// double start is only logged, at the highest severity.
				op.start();
			}
			catch (Operation.DoubleStartException exception) {
				DpsLog.wtf(DpsLogCategory.PINNING, "Double starting a newly created Operation.");
			}
		}

		return matchingOperation;
	}

	/**
	 * Cancels any pending pin and advances the stack under the lock. Then, outside the lock, it
	 * fetches or creates the collection's unpin operation, resumes it and returns it. A collection
	 * with no pending pin still gets its unpin operation resumed.
	 */
	public Operation unpinCollection(FilteredCollection collection) {
		DpsLog.i(DpsLogCategory.PINNING, "Requesting collection become unpinned: %s", collection.getId());

		synchronized(this) {
			if (_pendingPinOperationsMap.containsKey(collection)) {
				PinCollectionOperationList op = _pendingPinOperationsMap.get(collection);
				op.cancel();

				// If the cancelled operation dispatches its removed signal after this, its handler
				// finds no matching map entry and only logs.
				removeCollectionAndBeginNextPinInStack(collection);
			}
		}

		Operation op = collection.getOrCreateUnpinOperation();
		op.resume();

		return op;
	}

	public void unpinAllCollections() {
		DpsLog.d(DpsLogCategory.PINNING, "Unpinning requested - for clearing all collections");

		// Cleared synchronously before the background scan, so a preflight restart during the scan
		// still finds the key unset and clears all pins again.
		_preferenceService.setString("PreflightAccountInfo", null);

		_executor.execute(new Runnable() {
			@Override
			public void run() {
				// search for collections that are pinned
				List<FilteredCollection> collections = _databaseUtils.getCollectionsWithoutPinState(
						FilteredCollection.PinState.NONE, "lastAccessedTime", true);

				// Each unpin runs on the executor thread; unpinCollection takes the lock only for
				// its pending-pin part.
				for (FilteredCollection collection : collections) {
					if (!collection.isPinStateSet(FilteredCollection.PinState.NONE)) {
						unpinCollection(collection);
					}
				}
				// remember the account the collections were cleared for
				if (MainApplication.isPreflight()) {
					// The profile may be null, in which case the key stays unset and the next
					// preflight start clears all pins again.
					AdobeAuthUserProfile userProfile = AdobeUXAuthManager.getSharedAuthManager().getUserProfile();

					if (userProfile != null) {
						_preferenceService.setString("PreflightAccountInfo", userProfile.getAdobeID());
					}
				}
			}
		});
	}

	/**
	 * Runs the same database scan as unpinAllCollections, but unpins only collections that fail
	 * isEntitled(), and it leaves the stored account key untouched.
	 */
	public void unpinNonEntitledCollections() {
		DpsLog.d(DpsLogCategory.PINNING, "Unpinning requested - for clearing collections that are not entitled");

		_executor.execute(new Runnable() {
			@Override
			public void run() {
				// search for collections that are pinned
				List<FilteredCollection> collections = _databaseUtils.getCollectionsWithoutPinState(
						FilteredCollection.PinState.NONE, "lastAccessedTime", true);

				for (FilteredCollection collection : collections) {
					if (!collection.isEntitled()) {
						unpinCollection(collection);
					}
				}
			}
		});
	}

	/**
	 * Removes the collection from the map and its first stack entry. Then, if an entry was removed
	 * and the new top still has an operation, it calls pinCollection for that top, which resumes
	 * it or restarts it if FAILED. The lock is reentrant, so the nested synchronized call is
	 * allowed. Example: with stack [A, B, C] and C finishing, the stack becomes [A, B] and B is
	 * resumed.
	 */
	private synchronized void removeCollectionAndBeginNextPinInStack(final FilteredCollection collection) {
		_pendingPinOperationsMap.remove(collection);

		CollectionToPin toRemove = null;
		boolean removedCollection = false;

		//search for the collection in our pending pin stack, and remove the collection
		for (int i = 0; i <= (_pendingCollectionsStack.size() - 1); i++) {

			// Searches from the bottom by reference; only the first matching entry is removed.
			CollectionToPin item = _pendingCollectionsStack.get(i);

			if (item.collection == collection) {
				toRemove = item;
				break;
			}
		}

		if (toRemove != null) {
			removedCollection = _pendingCollectionsStack.remove(toRemove);
		}

		if (!_pendingCollectionsStack.isEmpty()) {
			
			//re-initialize toRemove for holding top of stack here.
			toRemove = _pendingCollectionsStack.peek();
			
			Operation op = _pendingPinOperationsMap.get(toRemove.collection);

			if (op != null) {
				// If the collection had no stack entry, the current top is left as it is.
				if(removedCollection) {
					// once this operation completes, this method will be called again, enabling us to recursively continue resuming
					// download Operations in the pending stack
					DpsLog.d(DpsLogCategory.PINNING, "Resuming or retrying next pin operation in the stack for collection %s", toRemove.collection.getId());
					// The entry is already on top, so pinCollection pauses nothing and only
					// resumes or replaces its operation.
					pinCollection(toRemove.collectionElement, toRemove.collection);
				} else {
					DpsLog.d(DpsLogCategory.PINNING, "Not resuming next pin operation in the stack because the collection to remove was not found - collection %s", toRemove.collection.getId());
				}
			}
			else {
				DpsLog.w(DpsLogCategory.PINNING, "Next operation in the stack did not match an existing Operation - collection %s", toRemove.collection.getId());
			}
		}
		else {
			// The last entry is gone, so network changes no longer matter until the next push.
			_networkUtils.stopMonitoringNetworkState(this);
			DpsLog.d(DpsLogCategory.PINNING, "Pin stack is empty. Done downloading pinned collections.");
		}
	}

	public Signal<FilteredCollection> getOperationAddedSignal() {
		return _operationAddedSignal;
	}
	
	public synchronized PinCollectionOperationList getPinOperation(FilteredCollection collection) {
		return _pendingPinOperationsMap.get(collection);
	}
	
	/**
	 * Returns null both for an empty stack and when the top entry is top-level, even if
	 * non-top-level entries lie below it.
	 */
	public synchronized CollectionToPin getTopPinCollection () {
		CollectionToPin toReturn = null;
		
		if(!_pendingCollectionsStack.isEmpty()) {
			toReturn = _pendingCollectionsStack.peek();
			
			if(toReturn.isTopLevelCollection()) {
				toReturn = null;
			}
		}
		
		return toReturn;
	}

	/**
	 * Returns a clone of the current pending collections stack for all non top level collections
	 * @return the clone of the stack
	 */
	@SuppressWarnings("unchecked")
	public synchronized Stack<PinManager.CollectionToPin> getPendingCollectionsClone() {
		//create a clone of _pendingCollectionsStack
		//remove any top level collection references from the clone
		//return the clone
		Stack<CollectionToPin> pendingCollections = (Stack<CollectionToPin>)_pendingCollectionsStack.clone();
		// The clone is a new Stack holding the same entry objects, so removing from it leaves the
		// manager's stack unchanged; order stays bottom to top.
		Iterator<CollectionToPin> iterator = pendingCollections.iterator();
		while (iterator.hasNext()) {
			CollectionToPin collectionToPin = iterator.next();
			if (collectionToPin.isTopLevelCollection()) {
				iterator.remove();
			}
		}
		return pendingCollections;
	}
	
	/**
	 * Only the top entry is retried, and only when its operation is FAILED; running or paused
	 * operations, and failed entries lower down, are left alone.
	 */
	private synchronized void retryPinningIfNecessary() {
		if (!_pendingCollectionsStack.isEmpty()) {
			// get top of the stack so we can check its state
			CollectionToPin toRetry = _pendingCollectionsStack.peek();
			Operation op = _pendingPinOperationsMap.get(toRetry.collection);
			
			if (op != null && op.getState() == OperationState.FAILED) {
				// pinCollection finds the entry already on top, drops the failed operation and
				// starts a new one.
				pinCollection(toRetry.collectionElement, toRetry.collection);
			}
		}
	}
}
