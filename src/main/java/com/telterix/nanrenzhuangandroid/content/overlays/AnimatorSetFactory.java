package com.telterix.nanrenzhuangandroid.content.overlays;

/**
 * The app-wide factory of overlay animations that ApplicationModule provides.
 */
public class AnimatorSetFactory {
}
