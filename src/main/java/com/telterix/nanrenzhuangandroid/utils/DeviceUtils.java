package com.telterix.nanrenzhuangandroid.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;

import com.telterix.nanrenzhuangandroid.model.enums.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils {
    // Android gives each user a range of this many uids; the primary user's is the first.
    private static final int PER_USER_RANGE = 100000;

    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public String getEnv(String name) {
        return System.getenv(name);
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    public boolean isPrimaryUser() {
        return Process.myUid() / PER_USER_RANGE == 0;
    }

    public Orientation getCurrentOrientation() {
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }
}
