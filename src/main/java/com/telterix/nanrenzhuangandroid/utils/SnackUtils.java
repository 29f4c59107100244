/*
 * Static helpers that show a short Snackbar on the screen that holds the given view.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Short messages at the bottom of a screen; errors on a red bar.
 */
public class SnackUtils {
    public static void show(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    public static void showError(View view, String text) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        // Only this snackbar's own view is recoloured, so the color applies to this one message
        // alone.
        snackbar.getView().setBackgroundColor(Color.parseColor("#C62828"));
        snackbar.show();
    }
}
