/*
 * A FrameLayout with the inflation constructor, so the collection fragment's layout can name it.
 */
package com.telterix.nanrenzhuangandroid.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The collection screen's content (fragment_collection).
 */
public class CollectionView extends FrameLayout {

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
