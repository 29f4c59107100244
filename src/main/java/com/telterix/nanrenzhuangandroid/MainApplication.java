/*
 * Starts the app process. It initialises xUtils, keeps itself in a static field and builds the
 * Dagger object graph from ApplicationModule, then fills static injection points. It follows the
 * lifecycle signals so that getCurrentActivity always names the activity now resumed, and it asks
 * PushService for the opt-in. The static getters read the instance set in onCreate, so they must
 * not be called before it runs.
 */
package com.telterix.nanrenzhuangandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.telterix.nanrenzhuangandroid.model.Publication;
import com.telterix.nanrenzhuangandroid.push.PushService;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService;

import org.xutils.x;

import dagger.ObjectGraph;

/**
 * The application: sets up the http client that AppApi and the banner download use, builds the
 * object graph of the publishing part, tracks the activity in front and starts push registration.
 */
public class MainApplication extends Application {
    private static MainApplication _application;

    private ObjectGraph _applicationGraph;
    private Activity _currentActivity;
    private Publication _publication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any xUtils request is made.
        x.Ext.init(this);

        // Set before the graph is built, so code run during injection can already reach
        // getAppContext.
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Fills the static @Inject fields, such as PinNotificationService's _pinManager and
        // _context; those classes must not be used before this line.
        _applicationGraph.injectStatics();

        ActivityLifecycleService activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        activityLifecycleService.getActivityResumedSignal().add(new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                _currentActivity = activity;
            }
        });
        activityLifecycleService.getActivityPausedSignal().add(new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                // A pause clears the field only when it belongs to the activity recorded here, so
                // a late pause from an older activity cannot wipe out a newer one that has already
                // resumed.
                if (_currentActivity == activity) {
                    _currentActivity = null;
                }
            }
        });

        // Reading the opt-in begins the registration of an opted-in user.
        _applicationGraph.get(PushService.class).isUserOptedIn();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return _application;
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    /**
     * @return the resumed activity, or null while none is in front
     */
    public static Activity getCurrentActivity() {
        // Throws NullPointerException if called before onCreate, because _application is still
        // null then.
        return _application._currentActivity;
    }

    /**
     * @return whether this is the preflight build, which shows the projects of a signed-in account
     */
    public static boolean isPreflight() {
        return _application.getResources().getBoolean(R.bool.settings_preflight);
    }

    public static boolean isTablet() {
        // Uses the 600dp smallest-width line: a device whose narrow side is 600dp or more counts
        // as a tablet, while one of 360dp does not.
        return _application.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Keeps the project picked in the preflight project picker.
     */
    public static void setPublication(Publication publication) {
        _application._publication = publication;
    }
}
