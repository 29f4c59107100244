/*
 * Typed reads and writes of the default SharedPreferences, where a missing key reads as null so
 * callers can tell no choice apart from a stored false or empty value.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's choices, kept in the app's default preferences.
 */
@Singleton
public class PreferencesService {
    public static final String PUSH_ENABLED_STATUS = "pushEnabledStatus";

    private final SharedPreferences _sharedPreferences;

    @Inject
    public PreferencesService(Context context) {
        _sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return the stored value, or null when the user has made no choice
     */
    public Boolean getBoolean(String key) {
        // contains is checked first because getBoolean alone would report a missing key as the
        // default false.
        return _sharedPreferences.contains(key) ? _sharedPreferences.getBoolean(key, false) : null;
    }

    /**
     * @return the stored string, or null when none is stored
     */
    public String getString(String key) {
        return _sharedPreferences.getString(key, null);
    }

    /**
     * Stores the string; null removes it.
     */
    public void setString(String key, String value) {
        if (value != null) {
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            _sharedPreferences.edit().putString(key, value).apply();
        } else {
            _sharedPreferences.edit().remove(key).apply();
        }
    }
}
