package com.telterix.nanrenzhuangandroid;

import android.app.Application;

import org.xutils.x;

/**
 * The application: sets up the http client that AppApi and the banner download use.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
