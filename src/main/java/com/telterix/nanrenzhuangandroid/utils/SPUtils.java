/*
 * Stores values in the private "share_data" preferences file, which MyInfo uses as its cache.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper for Integer and String values: the value's (or the default's) type
 * picks the stored type.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            // Anything other than an Integer, a Boolean or a Long included, is stored as its
            // toString; null removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Read a key with the same type it was written with; the default must be an Integer, a
        // String or null.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
