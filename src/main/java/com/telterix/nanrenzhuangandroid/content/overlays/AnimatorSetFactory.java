package com.telterix.nanrenzhuangandroid.content.overlays;

/**
 * Provided by ApplicationModule; it has no members, as the overlays that would use it are out of
 * the build.
 */
public class AnimatorSetFactory {
}
