/*
 * Stores analytics identity for this device in private preferences obtained from
 * SharedPreferencesFactory. It is a Dagger singleton, so every caller shares one preferences
 * handle; the device id is made lazily on first read, and the push identifier is written or
 * removed on request.
 */
package com.telterix.nanrenzhuangandroid.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.telterix.nanrenzhuangandroid.utils.SharedPreferencesFactory;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the analytics data of this device in the "AnalyticsPrefs" preferences.
 */
@Singleton
public class AnalyticsTracker {
    private final SharedPreferences _sharedPreferences;

    @Inject
    public AnalyticsTracker(SharedPreferencesFactory sharedPreferencesFactory) {
        // MODE_PRIVATE keeps the preferences readable by this app alone.
        _sharedPreferences = sharedPreferencesFactory.getSharedPreferences("AnalyticsPrefs", Context.MODE_PRIVATE);
    }

    /**
     * @return the id of this installation, made the first time it is asked for and kept since
     */
    public synchronized String getDeviceId() {
        // The method is synchronized, so two threads making the first call cannot each create and
        // store a different id; apply writes to disk later, but the in-memory value is visible to
        // the next read at once.
        String deviceId = _sharedPreferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            _sharedPreferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * Sets the push token this device is reached by; null removes it.
     */
    public void setPushIdentifier(String pushIdentifier) {
        // One editor holds either the put or the remove, so a single apply commits the change.
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        if (pushIdentifier != null) {
            editor.putString("pushIdentifier", pushIdentifier);
        } else {
            editor.remove("pushIdentifier");
        }
        editor.apply();
    }
}
