/*
 * Static screen helpers for activities: a translucent status bar and a loading dialog.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;

public class MyUtils {
    /**
     * Lets the screen draw under a translucent status bar.
     */
    public static void setTranslucent(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static LoadingDialog getLoadingDialog(Context context, boolean cancelable) {
        return new LoadingDialog(context, cancelable);
    }
}
