package com.telterix.nanrenzhuangandroid.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.signal.PropertyChange;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.utils.NetworkUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton that holds the user's push opt-in and starts GCM registration when opted in.
 */
@Singleton
public class PushService {
    @Inject
    AnalyticsTracker _analyticsTracker;
    @Inject
    NetworkUtils _networkUtils;
    @Inject
    PreferencesService _preferencesService;
    @Inject
    SettingsService _settingsService;

    /**
     * _isInitialized is true from the start of a registration until it fails or the user opts out;
     * null _isPlayServiceAvailable and _isUserOptedIn mean "not checked yet".
     */
    private boolean _isReceiverRegistered = false;
    private final AtomicBoolean _isInitialized = new AtomicBoolean(false);
    AtomicBoolean _isPlayServiceAvailable = null;

    private Boolean _isUserOptedIn = null;

    @Inject
    public PushService() {
        // Must run before the settings checks below, which read injected fields.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        // Set the push enabled status, and init GCM registration only if
        // the device is push enabled.
        if (!_settingsService.isPreview() && _settingsService.isPushEnabled()) {
            registerReceiver();
            // Field initializers run before this constructor body, so _networkChangedHandler is
            // already non-null here.
            _networkUtils.getNetworkChangedSignal().add(_networkChangedHandler);
        }
    }

    // When we change from offline to online, try to register the user if they're opted in, but we
    // have not been able to do it yet.
    private final Signal.Handler<PropertyChange<NetworkUtils>> _networkChangedHandler = new Signal.Handler<PropertyChange<NetworkUtils>>() {
        @Override
        public void onDispatch(PropertyChange<NetworkUtils> data) {
            NetworkInfo oldValue = (NetworkInfo) data.getOldValue();
            NetworkInfo newValue = (NetworkInfo) data.getNewValue();
            // Fires only on an offline-to-online change; a null old value counts as offline.
            if ((oldValue == null || !oldValue.isConnected()) &&
                    (newValue != null && newValue.isConnected())) {
                DpsLog.d(DpsLogCategory.PUSH, "We're back online. Attempt to register with GCM.");
                // Re-applies the stored choice; when already opted in but not initialized, this
                // reaches the retry branch in setUserPushOptIn.
                setUserPushOptIn(_preferencesService.getBoolean(PreferencesService.PUSH_ENABLED_STATUS));
            }
        }
    };

    private void registerAppWithGcm() {
        // compareAndSet lets only one caller start the registration service until the flag is
        // reset.
        if (_isInitialized.compareAndSet(false, true)) {
            if (isPlayServicesAvailable()) {
                Intent intent = new Intent(MainApplication.getAppContext(), RegistrationIntentService.class);
                MainApplication.getAppContext().startService(intent);
            }
            else {
                // If Play services is not available, the app won't receive push notifications.
                // Quietly set back to not initialized.
                _isInitialized.set(false);
            }
        }
    }

    private final BroadcastReceiver _registrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // RegistrationIntentService writes this flag before sending the completion broadcast.
            if (sharedPreferences.getBoolean("pushTokenSentToServer", false)) {
                DpsLog.d(DpsLogCategory.PUSH, "Token retrieved and sent to server! You can now use gcm...");
                // Always unsubscribe once registration has succeeded.
                _networkUtils.getNetworkChangedSignal().remove(_networkChangedHandler);
            }
            else {
                // Reset so the next reconnect or opt-in call can start registration again.
                _isInitialized.set(false);
                DpsLog.w(DpsLogCategory.PUSH, "An error occurred while either fetching the InstanceID token, " +
                        "sending the fetched token to the server or subscribing to the PubSub topic.");
            }
        }
    };

    private void registerReceiver() {
        if (!_isReceiverRegistered) {
            LocalBroadcastManager.getInstance(MainApplication.getAppContext()).registerReceiver(_registrationBroadcastReceiver,
                    new IntentFilter("PushRegistrationComplete"));
            _isReceiverRegistered = true;
        }
    }

    /**
     * @return whether google play services is available
     */
    public boolean isPlayServicesAvailable() {
        // Only check google play services once for speed
        if (_isPlayServiceAvailable == null) {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            // The result, including a failure, is cached for the life of this instance.
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(MainApplication.getAppContext());
            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    // The error dialog is shown only when an activity is in front; otherwise
                    // nothing is shown.
                    Activity currentActivity = MainApplication.getCurrentActivity();
                    if (currentActivity != null) {
                        apiAvailability.getErrorDialog(currentActivity, resultCode, 9000).show();
                    }
                }
                else {
                    DpsLog.e(DpsLogCategory.PUSH, "This device is not supported.");
                }
                _isPlayServiceAvailable = new AtomicBoolean(false);
            }
            else {
                _isPlayServiceAvailable = new AtomicBoolean(true);
            }
        }

        return _isPlayServiceAvailable.get();
    }

    /**
     * Lazily loads the stored choice on first call; synchronized with setUserPushOptIn.
     */
    public synchronized boolean isUserOptedIn() {
        if (_isUserOptedIn == null) {
            setUserPushOptIn(_preferencesService.getBoolean(PreferencesService.PUSH_ENABLED_STATUS));
        }
        return _isUserOptedIn;
    }

    public synchronized void setUserPushOptIn(Boolean userOptIn) {
        // If we haven't been told what the user opted, check and see if it's default enabled.
        // Assume default disabled for preview.
        if (userOptIn == null) {
            // Preview builds default to opted out.
            userOptIn = !_settingsService.isPreview() && _settingsService.isPushEnabled();
        }

        // Acts only on a change of the choice, or retries when opted in but not yet initialized.
        if (_isUserOptedIn == null || _isUserOptedIn.booleanValue() != userOptIn) {

            // Store the user setting.
            _isUserOptedIn = userOptIn;

            if (!userOptIn) {
                userOptedOut();
            }
            else {
                // Attempt to init registration service.
                registerAppWithGcm();
            }
        } else if(_isUserOptedIn && ! _isInitialized.get()) {
            registerAppWithGcm();
        }
    }

    /**
     * Set the token for analytics.
     * @param token
     */
    public void setGcmToken(String token) {
        _analyticsTracker.setPushIdentifier(token);
    }

    /**
     * Stop the registration service, clear the analytics token and reset the initialized state.
     */
    private void userOptedOut() {
        Intent intent = new Intent(MainApplication.getAppContext(), RegistrationIntentService.class);
        // Stops the registration service if it is still running.
        MainApplication.getAppContext().stopService(intent);

        // Set gcm token to nil in analytics
        setGcmToken(null);

        // Clear state to allow reinitialization.
        _isInitialized.set(false);
    }
}
