/*
 * Starts CollectionActivity from the given activity with an explicit intent and no extras; it
 * holds no state and is called statically.
 */
package com.telterix.nanrenzhuangandroid.preflightview;

import android.app.Activity;
import android.content.Intent;

import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;

/**
 * Where the project picker leads.
 */
public class PreflightNavigator {

    /**
     * Opens the collection screen.
     */
    public static void goToCollectionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CollectionActivity.class));
    }
}
