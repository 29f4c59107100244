package com.telterix.nanrenzhuangandroid.content.overlays;

import com.telterix.nanrenzhuangandroid.articlemodel.Overlay;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionContext;
import com.telterix.nanrenzhuangandroid.collectionview.controller.WindowLocation;
import com.telterix.nanrenzhuangandroid.content.LoadPriority;
import com.telterix.nanrenzhuangandroid.content.delegates.ContentLifecycleDelegate;
import com.telterix.nanrenzhuangandroid.content.delegates.IContentLifecycle;
import com.telterix.nanrenzhuangandroid.content.overlays.binding.OverlayBindingActionService;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;

import java.util.concurrent.Executor;

/**
 * Adds two things to the content lifecycle: registration with an optional binding service, and an
 * auto start that can be delayed and cancelled and only fires while the view is in view, focused
 * and unblocked.
 */
public class OverlayLifecycleDelegate extends ContentLifecycleDelegate
{
   /**
    * Constructor
    * @param content View that has the delegate.
    * @param bindingService Runs binding actions connected with an overlay. Can be {@code null}.
    * @param autoStart Indicates that the overlay should automatically start on IN_VIEW.
    * @param autoStartDelay Milliseconds to wait before starting the overlay on IN_VIEW when auto start is set.
    * @param context Needed to get the fragment. Can be null.
    * @param executor Executes the delayed starter task.
    * @param signalFactory Creates the content's signals.
    */
   public OverlayLifecycleDelegate(final IOverlayView content,
                                   final OverlayBindingActionService bindingService,
                                   final boolean autoStart,
                                   final int autoStartDelay,
                                   final CollectionContext context,
                                   final Executor executor,
                                   final SignalFactory signalFactory)
   {
      super(content, LoadPriority.ContentType.OVERLAY, signalFactory);
      _bindingService = bindingService;
      _autoStart = autoStart;
      _autoStartDelay = autoStartDelay;
      _executor = executor;
      _context = context;

      // The pause handler exists only when a context is given. onExitFar removes it again, so the
      // fragment's signal does not keep calling this delegate.
      if (_context != null) {
         _fragmentPausedHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void aVoid) {
               // A pause caused by a configuration change (e.g. orientation) doesn't cancel the auto start.
               if (!_context.getActivity().isChangingConfigurations()) {
                  cancelAutoStart();
               }
            }
         };
         _context.getFragment().getPausedSignal().add(_fragmentPausedHandler);
      } else {
         _fragmentPausedHandler = null;
      }

   }
      
   /**
    * Constructor
    * @param content View that has the delegate.
    * @param autoStart Indicates that the overlay should automatically start on IN_VIEW.
    * @param autoStartDelay Milliseconds to wait before starting the overlay on IN_VIEW when auto start is set.
    * @param context Needed to get the fragment. Can be null.
    * @param executor Executes the delayed starter task.
    * @param signalFactory Creates the content's signals.
    */
   public OverlayLifecycleDelegate(final IOverlayView content,
                                   final boolean autoStart,
                                   final int autoStartDelay,
                                   final CollectionContext context,
                                   final Executor executor,
                                   final SignalFactory signalFactory)
   {
      this(content, null, autoStart, autoStartDelay, context, executor, signalFactory);
   }


   /**
    * Constructor
    * @param content View that has the delegate.
    * @param bindingService Runs binding actions connected with an overlay. Can be {@code null}.
    * @param signalFactory Creates the content's signals.
    */
   public OverlayLifecycleDelegate(final IOverlayView content,
                                   final OverlayBindingActionService bindingService,
                                   final SignalFactory signalFactory)
   {
      // This form never auto starts and has no context and no executor.
      this(content, bindingService, false, 0, null, null, signalFactory);
   }

   /**
    * Registers with the binding service and tries to auto start.
    */
   @Override
   public void onInView()
   {
      registerWithBindingService();
      super.onInView();
      // Auto start is tried after super.onInView, because canAutoStart requires _state to be
      // IN_VIEW.
      autoStart();
   }

   /**
    * Sub-classes can override this method to implement an auto start action.
    */
   public void onAutoStart()
   {
      // NO-OP
   }

   /**
    * Call to manually start a content in IN_VIEW.
    */
   public void manuallyStart()
   {
      // A manual start only cancels a pending auto start so it cannot fire as well. Outside
      // IN_VIEW it only logs an error.
      if (_state != IContentLifecycle.LifecycleState.IN_VIEW)
      {
         DpsLog.e(DpsLogCategory.OVERLAYS, "OverlayLifecycleDelegate.manuallyStart(%s) " +
                                           "_state(%s) != LifecycleState.IN_VIEW",
                  _content.getClass().getSimpleName(), _state);
      }
      else
      {
         cancelAutoStart();
      }
   }


   /**
    * Registers with the binding service and cancels the auto start.
    */
   @Override
   public void onNear(final int priority, final WindowLocation windowLocation)
   {
      registerWithBindingService();
      super.onNear(priority, windowLocation);
      // Moving to near or far cancels any pending start. Registration is repeated on every
      // transition, not done just once.
      cancelAutoStart();
   }

   /**
    * Registers with the binding service and cancels the auto start.
    */
   @Override
   public void onFar(final int priority, final WindowLocation windowLocation)
   {
      registerWithBindingService();
      super.onFar(priority, windowLocation);
      cancelAutoStart();
   }

   /**
    * Handles canceling the auto start and un-setting the binding service.
    */
   @Override
   public void onExitFar()
   {
      super.onExitFar();
      cancelAutoStart();
      unregisterWithBindingService();

      // Leaving far is the only place the pause handler is removed.
      if (_context != null)
         _context.getFragment().getPausedSignal().remove(_fragmentPausedHandler);
   }

   /**
    * Handles setting up auto start.
    */
   @Override
   public void onFocus()
   {
      super.onFocus();

      autoStart();
   }

   /**
    * Handles resetting the auto start.
    */
   @Override
   public void onUnfocus()
   {
      super.onUnfocus();

      // reset drops the starter even if it already ran, so the next focus can auto start again.
      // cancelAutoStart keeps a starter that has already started, which blocks a second start.
      resetAutoStart();
   }

   @Override
   public boolean removeVisibilityBlocker(final Object caller)
   {
      final boolean setVisible = super.removeVisibilityBlocker(caller);

      // Removing the last blocker can make canAutoStart true, so auto start is retried here.
      autoStart();

      return setVisible;
   }

   /**
    * Can auto start if in view, focused and has no visibility blockers.
    * @return Flag whether the overlay can auto start.
    */
   protected boolean canAutoStart()
   {
      return (_state == IContentLifecycle.LifecycleState.IN_VIEW) && _isFocused && _visibilityBlockers.isEmpty();
   }

   /**
    * Checks if auto start should happen.  If so it will start the delayed starter.
    */
   private void autoStart()
   {
      // A non-null _starter means a start is pending or has already happened, which prevents
      // duplicate starters.
      if(_autoStart && (_starter == null) && canAutoStart())
      {
         // With a zero or negative delay, the start runs on the executor if there is one,
         // otherwise synchronously on the calling thread.
         if (_autoStartDelay <= 0) // no delay
         {
            _starter = new DelayedStarter(0); // no delay
            if (_executor != null)
            {
               _executor.execute(_starter);
            }
            else
            {
               _starter.run();
            }
         }
         else
         {
            // A positive delay requires a non-null executor; only the zero-delay branch falls back
            // to running inline.
            _starter = new DelayedStarter(_autoStartDelay);
            _executor.execute(_starter);
         }
      }
   }

   /**
    * Cancels the starter and resets it to null.
    */
   protected void resetAutoStart()
   {
      if(_starter != null)
      {
         _starter.cancel();
         _starter = null;
      }
   }

   /**
    * Cancels the delayed starter and resets it if it had not started yet.
    */
   private void cancelAutoStart()
   {
      if(_starter != null)
      {
         // When cancel returns false the start has already happened, so the starter is kept to
         // stop autoStart from firing again.
         if (_starter.cancel())
         {
            _starter = null;
         }
      }
   }

   /**
    * Registers the overlay view with the binding service.
    */
   private void registerWithBindingService()
   {
      if(_bindingService != null)
      {
         final Article article = ((IOverlayView) _content).getArticle();
         final Overlay overlay = ((IOverlayView) _content).getData();
         _bindingService.registerOverlay(article, overlay, _content.getView());
      }
   }

   /**
    * Unregisters the overlay view with the binding service.
    */
   private void unregisterWithBindingService()
   {
      if (_bindingService != null)
      {
         final Article article = ((IOverlayView) _content).getArticle();
         final Overlay overlay = ((IOverlayView) _content).getData();
         _bindingService.unregisterOverlay(article, overlay);
      }
   }

   /**
    * Makes a delayed start that can be cancelled.
    */
   private class DelayedStarter implements Runnable
   {
      /**
       * Constructor
       * @param delay length of time to pause when ran
       */
      public DelayedStarter(final int delay)
      {
         _delay = delay;
      }

      /**
       * When the delay has passed, calls onAutoStart if not canceled and still in view and focused.
       */
      @Override
      public synchronized void run()
      {
         // wait releases this monitor, so cancel can run during the delay; its notifyAll, or an
         // interrupt, ends the wait early.
         if(_delay > 0)
         {
            try
            {
               wait(_delay);
            }
            catch(InterruptedException ignored)   { }
         }

         // State and focus are checked again after the delay. Visibility blockers are not checked
         // here.
         if(!_canceled && _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused)
         {
            _hasStarted = true;
            onAutoStart();
         }
      }

      /**
       * Cancels the delayed starter, if it hasn't already started.
       * @return flag if it successfully canceled before it started.
       */
      public synchronized boolean cancel()
      {
         // Because both methods are synchronized, a cancel that arrives after the check above
         // waits until onAutoStart returns, and then reports false.
         _canceled = true;
         notifyAll();
         return !_hasStarted;
      }

      private boolean _canceled = false;
      private boolean _hasStarted = false;
      private int _delay;
   }

   private OverlayBindingActionService _bindingService;
   private boolean _autoStart;
   private int _autoStartDelay = 0;
   /**
    * Null when no auto start is pending or has run since the last reset.
    */
   private DelayedStarter _starter;

   /**
    * Provides thread to run the delayed starter.
    */
   private Executor _executor;

   /**
    * Needed to get the fragment. Can be null.
    */
   private final CollectionContext _context;

   /**
    * Cancels the auto start when the fragment is paused.
    */
   private final Signal.Handler<Void> _fragmentPausedHandler;
}
