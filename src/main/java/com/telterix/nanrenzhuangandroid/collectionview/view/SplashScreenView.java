/*
 * A FrameLayout with the inflation constructor; its postConstruct hook does nothing, so the layout
 * shows exactly as inflated.
 */
package com.telterix.nanrenzhuangandroid.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The splash screen of a collection (view_splash_screen).
 */
public class SplashScreenView extends FrameLayout {

    public SplashScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called once the layout's views exist; the splash screen shows them as inflated.
     */
    public void postConstruct() {
    }
}
