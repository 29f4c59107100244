/*
 * Turns the application's activity lifecycle callbacks into signals that other code can subscribe
 * to. The constructor registers a listener with the application and creates one signal per
 * callback. The listener dispatches each callback's activity to the matching signal, paired with
 * its Bundle for the create and save-state callbacks. Only the started, resumed, paused and
 * stopped signals are exposed through getters.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityLifecycleService {

    /**
     * The create and save-state signals carry an ActivityBundle so that subscribers receive the
     * Bundle along with the activity.
     */
    private final SignalFactory.SignalImpl<ActivityBundle> _activityCreatedSignal;
    private final SignalFactory.SignalImpl<Activity> _activityStartedSignal;
    private final SignalFactory.SignalImpl<Activity> _activityResumedSignal;
    private final SignalFactory.SignalImpl<Activity> _activityPostResumedSignal;
    private final SignalFactory.SignalImpl<Activity> _activityPausedSignal;
    private final SignalFactory.SignalImpl<Activity> _activityStoppedSignal;
    private final SignalFactory.SignalImpl<ActivityBundle> _activitySaveInstanceStateSignal;
    private final SignalFactory.SignalImpl<Activity> _activityDestroyedSignal;

    @Inject
    public ActivityLifecycleService(MainApplication app, SignalFactory signalFactory) {
        // The listener is an inner class and reads the signal fields each time a callback runs,
        // not at registration.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackListener());

        _activityCreatedSignal = signalFactory.createSignal();
        _activityStartedSignal = signalFactory.createSignal();
        _activityResumedSignal = signalFactory.createSignal();
        _activityPostResumedSignal = signalFactory.createSignal();
        _activityPausedSignal = signalFactory.createSignal();
        _activityStoppedSignal = signalFactory.createSignal();
        _activitySaveInstanceStateSignal = signalFactory.createSignal();
        _activityDestroyedSignal = signalFactory.createSignal();
    }

    /**
     * The getters widen the type to Signal, so callers do not see the SignalImpl type.
     */
    public Signal<Activity> getActivityStartedSignal() {
        return _activityStartedSignal;
    }
    public Signal<Activity> getActivityResumedSignal() { return _activityResumedSignal; }
    public Signal<Activity> getActivityPausedSignal() { return _activityPausedSignal; }
    public Signal<Activity> getActivityStoppedSignal() { return _activityStoppedSignal; }

    private class ActivityLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            _activityCreatedSignal.dispatch(new ActivityBundle(activity, savedInstanceState));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            _activityStartedSignal.dispatch(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            _activityResumedSignal.dispatch(activity);
            // Post-resumed is dispatched right after resumed for the same activity, so its
            // subscribers are reached once the resumed dispatch call has returned.
            _activityPostResumedSignal.dispatch(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            _activityPausedSignal.dispatch(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            _activityStoppedSignal.dispatch(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            _activitySaveInstanceStateSignal.dispatch(new ActivityBundle(activity, outState));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            _activityDestroyedSignal.dispatch(activity);
        }

    }

    /**
     * Pairs an activity with the Bundle from its callback in final fields; on onActivityCreated
     * the Bundle is null when there is no saved state.
     */
    public static class ActivityBundle {
        public final Activity activity;
        public final Bundle bundle;

        public ActivityBundle(Activity activity, Bundle bundle) {
            this.activity = activity;
            this.bundle = bundle;
        }
    }


}
