/*
 * A TextView with the inflation constructor, so a layout can use it; it adds no behaviour of its
 * own.
 */
package com.telterix.nanrenzhuangandroid.browseview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The pill that tells an update of the collection is there (view_update_pill).
 */
public class UpdatePill extends TextView {

    public UpdatePill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
