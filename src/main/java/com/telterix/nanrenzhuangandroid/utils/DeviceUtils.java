/*
 * Answers questions about the running device and app through the Context given at construction:
 * package id and version name, which Android user runs the app, orientation, whether
 * touch-exploration accessibility is on, and system bar sizes. The bar sizes come from the
 * framework's own resources, looked up by name at run time, so each lookup falls back to 0 when
 * the platform has no such resource. Nothing is cached; every call reads the current
 * configuration.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Process;
import android.view.accessibility.AccessibilityManager;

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

    /**
     * Passes straight through to System.getenv, so an undefined variable gives null.
     */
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
            // Looking up the app's own package is not expected to fail; the checked exception is
            // rethrown unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    public boolean isPrimaryUser() {
        // Integer division yields the user number: uid 10057 / 100000 = 0 is the primary user,
        // while uid 1010057 / 100000 = 10 is user 10.
        return Process.myUid() / PER_USER_RANGE == 0;
    }

    public Orientation getCurrentOrientation() {
        // Any orientation other than landscape, including an undefined one, is reported as
        // PORTRAIT.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * @return whether the screen reader explores the screen by touch
     */
    public boolean isTalkbackEnabled() {
        AccessibilityManager manager = (AccessibilityManager) _context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both checks are needed: accessibility can be on for a service that does not explore by
        // touch, and that case returns false here.
        return manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    /**
     * @return the height of the navigation bar drawn on the screen, 0 on a device with keys instead
     */
    public int getSoftNavigationBarHeight() {
        return hasSoftNavigationBar() ? getSystemDimension("navigation_bar_height") : 0;
    }

    /**
     * @return the width of the navigation bar drawn on the screen's side in landscape, 0 on a
     * device with keys instead
     */
    public int getSoftNavigationBarWidth() {
        return hasSoftNavigationBar() ? getSystemDimension("navigation_bar_width") : 0;
    }

    private boolean hasSoftNavigationBar() {
        Resources resources = _context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the platform defines no such resource, and that counts as
        // having no soft bar.
        return id != 0 && resources.getBoolean(id);
    }

    private int getSystemDimension(String name) {
        Resources resources = _context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getDimensionPixelSize converts the dimension to whole pixels for this screen's density;
        // a missing resource gives 0.
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
