/*
 * A TextView inflated from a layout that ViewFactory later calls postConstruct on; it keeps no
 * state.
 */
package com.telterix.nanrenzhuangandroid.collectionview.pinning;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

/**
 * The button that pins a collection (view_pin_button), given its services by ViewFactory.
 */
public class PinView extends TextView {

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the services that ViewFactory hands in; the button uses none of them.
     */
    public void postConstruct(PinManager pinManager, ThreadUtils threadUtils, CollectionEvents collectionEvents) {
    }
}
