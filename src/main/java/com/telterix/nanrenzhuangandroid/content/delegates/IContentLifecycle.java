/*
 * Declares only the three nearness states, from on screen to far away, and no methods.
 */
package com.telterix.nanrenzhuangandroid.content.delegates;

/**
 * Content whose life follows how near the screen it is.
 */
public interface IContentLifecycle {

    enum LifecycleState {
        IN_VIEW,
        NEAR,
        FAR
    }
}
