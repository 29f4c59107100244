package com.telterix.nanrenzhuangandroid.collectionview;

import android.app.Activity;

/**
 * Placeholder of the collection screen until its own issue brings it in; the project picker opens
 * it.
 */
public class CollectionActivity extends Activity {
}
