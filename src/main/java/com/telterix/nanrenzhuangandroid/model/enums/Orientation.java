/*
 * The two screen orientations, landscape and portrait, that the app tells apart.
 */
package com.telterix.nanrenzhuangandroid.model.enums;

public enum Orientation {
    LANDSCAPE,
    PORTRAIT
}
