/*
 * Hands out named SharedPreferences files from the injected Context, so callers get them by
 * injection instead of holding a Context themselves.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedPreferencesFactory {
    private final Context _context;

    @Inject
    public SharedPreferencesFactory(Context context) {
        _context = context;
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        return _context.getSharedPreferences(name, mode);
    }
}
