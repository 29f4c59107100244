/*
 * A FrameLayout with the inflation constructor, so the container layout can name it; it adds no
 * behaviour.
 */
package com.telterix.nanrenzhuangandroid.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view of an entity of the collection (view_browse_view_container).
 */
public class EntityView extends FrameLayout {

    public EntityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
