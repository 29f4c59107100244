package com.telterix.nanrenzhuangandroid.operation.article;

import android.view.View;

import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.operation.prefetch.PrefetchManager;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.utils.concurrent.CalledFromWrongThreadException;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The responsibility of {@link ApplicationDownloadManager} is to coordinate
 * the download of app-state-dependent resources.  These downloads depend 
 * on what is displayed on-screen. While the fragment in the foreground has
 * pending downloads, prefetching is blocked and pin downloads are paused.
 * 
 * Note that the {@link ApplicationDownloadManager} is not considered to be
 * part of the {@link PrefetchManager}. 
 */
@Singleton
public class ApplicationDownloadManager {

    /**
     * These three are injected and used for the object's whole life; none is replaced after
     * construction.
     */
    private final ThreadUtils _threadUtils;
    private final PinManager _pinManager;
    private final PrefetchManager _prefetchManager;

    /**
     * Whenever a fragment is in the foreground, the 
     * {@link AbstractEntityDownloadManager} of its corresponding Entity (article/collection)
     * is pushed on to this stack. Only the top download manager is allowed to download.
     * 
     * This stack isolates this Entity from others that are currently downloading.
     * For instance, when a user reading an article opens a linked collection,
     * the downloads for the article are paused while the downloads for the collection
     * are ongoing.
     */
    private final Stack<AbstractEntityDownloadManager> _fragmentDownloadManagers;
    
    /**
     * Mirrors the pending state of the top fragment download manager. It only holds the last value
     * dispatched, and starts false, so nothing is blocked or paused before the first dispatch.
     */
    private boolean _cachingWindowHasPendingDownloads;
    
    /**
     * Views that we are waiting for Glide to display. Prefetching is blocked
     * while any of them is pending.
     */
    private final Set<View> _pendingGlideViews;

    /**
     * Whenever the cachingWindowHasPendingDownloads flag changes, our prefetching needs to
     * react. We can break this dependency by using the signal/handler interface. 
     */
    private final Signal.Handler<Boolean> _cachingWindowHasDownloadsHandler = 
            new Signal.Handler<Boolean>() {
        @Override
        public void onDispatch(Boolean newValue) {
            // This locks the handler object, not the outer manager. Inside this block, `this` is
            // also the prefetch-blocker key, which is separate from the key used for Glide views.
            synchronized (this) {
                // Acting only on a change keeps register/unregister and pause/resume in strict
                // pairs, even when the same value is dispatched twice. A null newValue would throw
                // when it is unboxed here.
                if (_cachingWindowHasPendingDownloads != newValue) {
                    _cachingWindowHasPendingDownloads = newValue;

                    DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Caching window has pending article downloads: %b", 
                            _cachingWindowHasPendingDownloads);

                    if (_cachingWindowHasPendingDownloads) {
                        // The caching window has pending downloads. We want these downloads 
                        // to be uninterrupted, so prefetching is on pause.
                        _prefetchManager.registerPrefetchBlocker(this);

                        // Pin downloads are paused as well.
                        _pinManager.pauseDownloads();
                    } else {
                        // We finished downloading in the caching window,
                        // so prefetching can resume
                        _prefetchManager.unregisterPrefetchBlocker(this);

                        // Resume pin downloads
                        _pinManager.resumeDownloads();
                    }
                }
            }
        }
    };

    @Inject
    public ApplicationDownloadManager(
            ThreadUtils threadUtils,
            PinManager pinManager,
            PrefetchManager prefetchManager) {

        _threadUtils = threadUtils;
        _fragmentDownloadManagers = new Stack<AbstractEntityDownloadManager>();
        _cachingWindowHasPendingDownloads = false;
        _pendingGlideViews = new HashSet<View>();
        _pinManager = pinManager;
        _prefetchManager = prefetchManager;
    }

    /**
     * Another PageFragment is now being displayed. This will trigger the
     * signal should the corresponding entity have pending downloads
     * 
     * @param newFragmentDownloadManager the download manager of the displayed fragment
     */
    public void addFragmentDownloadManager(AbstractEntityDownloadManager newFragmentDownloadManager) {
        // The stack is not synchronized, so every push and pop must happen on the main thread.
        if (!_threadUtils.isMainThread()) {
            throw new CalledFromWrongThreadException("Must add fragment download managers " + 
                    "on the main thread. Not thread safe.");
        }

        if (!_fragmentDownloadManagers.empty()) {            
            AbstractEntityDownloadManager previousFragment = _fragmentDownloadManagers.peek();
            
            // Do not allow previous download manager to initiate more downloads. They'll
            // be resumed in removeFragmentDownloadManager.
            DpsLog.d(DpsLogCategory.ENTITY_DOWNLOAD, "Pausing fragment level download manager for entity %s", 
                    previousFragment.getEntity().getId());
            // The blocker key is the outer manager. removeFragmentDownloadManager removes the same
            // key when this manager becomes the top again.
            previousFragment.addDownloadBlocker(this, true);
            // Detaching the covered manager stops its later dispatches from overwriting the state
            // that now belongs to the new top.
            previousFragment.getHasDownloadsSignal().remove(_cachingWindowHasDownloadsHandler);
        }

        DpsLog.d(DpsLogCategory.ENTITY_DOWNLOAD, "Adding fragment level download manager for entity %s", 
                newFragmentDownloadManager.getEntity().getId());
        
        _fragmentDownloadManagers.push(newFragmentDownloadManager);
        // Attach before the manual dispatch so that changes after the initial read are not lost.
        newFragmentDownloadManager.getHasDownloadsSignal().add(_cachingWindowHasDownloadsHandler);
        
        // Update current downloading state
        _cachingWindowHasDownloadsHandler.onDispatch(newFragmentDownloadManager.hasPendingDownloads());
    }
    
    /**
     * Removes a PageFragment download manager. Normally this is the last-added one;
     * removing any other one is logged.
     * 
     * @param fragmentDownloadManager the download manager to remove
     */
    public void removeFragmentDownloadManager(AbstractEntityDownloadManager fragmentDownloadManager) {
        if (!_threadUtils.isMainThread()) {
            throw new CalledFromWrongThreadException("Must remove fragment download managers " + 
                    "on the main thread. Not thread safe.");
        }
        
        if (_fragmentDownloadManagers.empty()) {
            DpsLog.e(DpsLogCategory.ENTITY_DOWNLOAD, new IllegalStateException(), 
                    "Attempted to remove a download manager when there are none to remove.");
            
            
        } else if (_fragmentDownloadManagers.peek() == fragmentDownloadManager) {

            // Pop and detach before looking at the new top, so the removed manager can no longer
            // dispatch into the shared state.
            _fragmentDownloadManagers.pop();
            fragmentDownloadManager.getHasDownloadsSignal().remove(
                    _cachingWindowHasDownloadsHandler);
            
            DpsLog.d(DpsLogCategory.ENTITY_DOWNLOAD, "Removing fragment level download manager for entity %s", 
                    fragmentDownloadManager.getEntity().getId());

            if (!_fragmentDownloadManagers.empty()) {
                // The user has returned to the previous viewed article/collection.  
                // If that article/collection has any pending downloads, catch up
                // on them.
                AbstractEntityDownloadManager otherFragmentDownloadManager = 
                        _fragmentDownloadManagers.peek();
                
                // Attach signal, check for any downloads immediately and set state accordingly.
                otherFragmentDownloadManager .getHasDownloadsSignal().add(
                        _cachingWindowHasDownloadsHandler);
                // The state is synced before the blocker is lifted. Downloads this manager starts
                // after resuming are then already counted against prefetching and pinning.
                _cachingWindowHasDownloadsHandler.onDispatch(
                        otherFragmentDownloadManager .hasPendingDownloads());
                
                DpsLog.d(DpsLogCategory.ENTITY_DOWNLOAD, "Resuming fragment level download manager for entity %s", 
                        otherFragmentDownloadManager.getEntity().getId());
                
                // Remove last blocker DownloadManager was paused with.
                otherFragmentDownloadManager.removeDownloadBlocker(this);
                
            } else {
                // No fragment is left on screen, so nothing holds prefetching or pin downloads back.
                _cachingWindowHasDownloadsHandler.onDispatch(false);
            }
        } else {
            // A manager below the top already had the handler detached when something was pushed
            // over it, so there is no signal to remove here.
            if (_fragmentDownloadManagers.remove(fragmentDownloadManager)) {
                // Not the end of the stack. This is okay, but maybe logically 
                // unexpected, but okay.
                DpsLog.w(DpsLogCategory.ENTITY_DOWNLOAD, 
                        "Removed a download manager that was not at the top of the download " + 
                        "manager stack.");
            } else {
                DpsLog.e(DpsLogCategory.ENTITY_DOWNLOAD, new IllegalStateException(), 
                        "Attempted to remove a download manager that was not in the download " + 
                        "manager stack.");
            }
        }        
    }

    /**
     * Blocks prefetching while the first pending view is registered.
     * 
     * @param pendingRequest the view waiting to be displayed
     */
    public void registerPendingGlideView(View pendingRequest) {
        synchronized(_pendingGlideViews) {
            boolean added = _pendingGlideViews.add(pendingRequest);
            // Only the first distinct view registers a blocker. A duplicate add returns false and
            // never registers twice. The key is the outer manager, which is separate from the
            // handler's key.
            if (added && _pendingGlideViews.size() == 1) {
                _prefetchManager.registerPrefetchBlocker(this);
            }
        }
    }

    /**
     * Unblock prefetching if the last pending view is removed. Everyone is
     * responsible for clearing their own prefetch-pausing request, otherwise
     * prefetching stays blocked.
     * 
     * @param completedRequest the view that is no longer pending
     */
    public void unregisterPendingGlideView(View completedRequest) {
        synchronized(_pendingGlideViews) {
            boolean removed = _pendingGlideViews.remove(completedRequest);
            // Removing a view that was never registered changes nothing. Prefetching is unblocked
            // only when the set becomes empty.
            if (removed && _pendingGlideViews.isEmpty()) {
                _prefetchManager.unregisterPrefetchBlocker(this);
            }
        }
    }

}
