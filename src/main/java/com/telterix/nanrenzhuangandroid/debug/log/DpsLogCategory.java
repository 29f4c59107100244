/*
 * DpsLog passes each constant's name() straight to android.util.Log as the tag.
 */
package com.telterix.nanrenzhuangandroid.debug.log;

/**
 * The area a log message comes from; its name is the log tag.
 */
public enum DpsLogCategory {
    ACTIVITY,
    ANALYTICS,
    AUTHENTICATION,
    ENTITLEMENT,
    FILE_PURGE,
    PINNING,
    PREFLIGHT,
    PUSH,
    UPGRADE,
    UTILS
}
