package com.telterix.nanrenzhuangandroid.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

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

    /**
     * @return the app's version name, as its manifest gives it
     */
    public String getMarketingVersion() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isPrimaryUser() {
        return Process.myUid() / PER_USER_RANGE == 0;
    }
}
