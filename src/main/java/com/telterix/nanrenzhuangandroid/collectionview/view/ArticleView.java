/*
 * A FrameLayout built in code from an activity, with no behaviour of its own.
 */
package com.telterix.nanrenzhuangandroid.collectionview.view;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The view an article of the collection shows in.
 */
public class ArticleView extends FrameLayout {

    public ArticleView(Activity activity) {
        super(activity);
    }
}
