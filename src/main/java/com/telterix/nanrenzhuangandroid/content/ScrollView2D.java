/*
 * A FrameLayout subclass with only the inflation constructor, so it can be declared in layout XML
 * and nothing more.
 */
package com.telterix.nanrenzhuangandroid.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that scrolls its content both ways (view_scrollview2d).
 */
public class ScrollView2D extends FrameLayout {

    public ScrollView2D(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
