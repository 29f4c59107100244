package com.telterix.nanrenzhuangandroid.push;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;

import java.io.IOException;

import javax.inject.Inject;

/**
 * IntentService runs onHandleIntent on a worker thread, one intent at a time, so the blocking
 * network calls are allowed.
 */
public class RegistrationIntentService extends IntentService {
    /**
     * Each name is subscribed as "/topics/" plus the name, e.g. "global" becomes "/topics/global".
     */
    private static final String[] TOPICS = {"global"};

    @Inject
    PushService _pushService;
    @Inject
    SettingsService _settingsService;

    public RegistrationIntentService() {
        super("RegIntentService");
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returns before the completion broadcast, so the receiver in PushService is not notified
        // in this case.
        if (!_settingsService.isPushEnabled()) return;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // Initially this call goes out to the network to retrieve the token, subsequent calls
            // are local.
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            DpsLog.d(DpsLogCategory.PUSH, "GCM Registration Token: %s", token);

            // The token reaches analytics before topic subscription; if subscribing throws, the
            // token stays set while the flag is stored as false.
            sendRegistrationToServer(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // Store whether the generated token has been handed over and the topics subscribed.
            sharedPreferences.edit().putBoolean("pushTokenSentToServer", true).apply();
        } catch (Exception e) {
            // Any exception, not only IOException, marks registration as failed.
            DpsLog.d(DpsLogCategory.PUSH, e, "Failed to complete token refresh");
            // Mark the registration as failed so that it can be attempted again later.
            sharedPreferences.edit().putBoolean("pushTokenSentToServer", false).apply();
        }
        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("PushRegistrationComplete");
        // Sent on both success and failure; the receiver tells them apart by the preference, whose
        // in-memory value apply() has already updated.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Hand the registration token to the push service, which sets it for analytics.
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        _pushService.setGcmToken(token);
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
