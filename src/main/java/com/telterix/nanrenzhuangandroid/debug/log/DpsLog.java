/*
 * Thin static wrappers over android.util.Log. Each method formats its arguments with String.format
 * and logs the result at one Log level, using the category's enum name as the tag. The overloads
 * that take a throwable also attach its stack trace.
 */
package com.telterix.nanrenzhuangandroid.debug.log;

import android.util.Log;

/**
 * Logs to android.util.Log under the category's name; the message is a String.format format.
 */
public class DpsLog {

    public static void d(DpsLogCategory category, String format, Object... args) {
        // The format always goes through String.format, even with no arguments, so a literal
        // percent sign in a message must be written as %%.
        Log.d(category.name(), String.format(format, args));
    }

    public static void d(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.d(category.name(), String.format(format, args), throwable);
    }

    public static void i(DpsLogCategory category, String format, Object... args) {
        Log.i(category.name(), String.format(format, args));
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), String.format(format, args));
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), String.format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), String.format(format, args), throwable);
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), String.format(format, args));
    }

    public static void wtf(DpsLogCategory category, String format, Object... args) {
        Log.wtf(category.name(), String.format(format, args));
    }
}
