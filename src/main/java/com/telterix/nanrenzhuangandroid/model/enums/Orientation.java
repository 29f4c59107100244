package com.telterix.nanrenzhuangandroid.model.enums;

/**
 * The orientation of the screen (utils.DeviceUtils.getCurrentOrientation).
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
