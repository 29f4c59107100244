/*
 * A DrawerLayout with the inflation constructor, so the collection layout can name it; it adds
 * nothing to its parent.
 */
package com.telterix.nanrenzhuangandroid.collectionview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The collection screen's container (activity_collection): the collection with its tool bar, and
 * the drawer.
 */
public class CollectionDrawerLayout extends DrawerLayout {

    public CollectionDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
