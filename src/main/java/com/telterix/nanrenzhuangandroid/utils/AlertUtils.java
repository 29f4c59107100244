/*
 * Creates AlertDialog builders tied to the current activity; the class also holds injected
 * preferences, network and thread helpers.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlertUtils {

    @Inject
    PreferencesService _preferencesService;
    @Inject
    NetworkUtils _networkUtils;
    @Inject
    ThreadUtils _threadUtils;

    @Inject
    public AlertUtils() {
    }

    /**
     * Returns null, after logging an error, when no activity is current, so callers must check the
     * result before building a dialog.
     */
    public AlertDialog.Builder createAlertBuilder() {
        AlertDialog.Builder builder = null;
        Activity currentActivity = MainApplication.getCurrentActivity();
        if (currentActivity != null) {
            builder = new AlertDialog.Builder(MainApplication.getCurrentActivity());
        } else {
            DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot create dialog because the currentActivity is null");
        }

        return builder;
    }
}
