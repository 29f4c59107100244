/*
 * Hosts the collection screen. On create it injects ViewFactory from the application graph, sets
 * the container view the factory builds and asks the factory for the CollectionFragment, passing
 * the saved state. onSaveInstanceState stores that fragment under the same tag, so the factory can
 * restore it after the activity is recreated.
 */
package com.telterix.nanrenzhuangandroid.collectionview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory;

import javax.inject.Inject;

/**
 * The collection screen: the collection container of ViewFactory, with the CollectionFragment in
 * it. A push message's notification opens it too; the extras it passes are not read.
 */
public class CollectionActivity extends AppCompatActivity {
    private static final String COLLECTION_FRAGMENT_TAG = "CollectionFragment";

    @Inject
    ViewFactory _viewFactory;

    private CollectionFragment _collectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).getApplicationGraph().inject(this);

        // Uses _viewFactory, which the graph injection just above fills; that injection must come
        // first.
        setContentView(_viewFactory.createCollectionViewContainer(this));
        _collectionFragment = _viewFactory.createCollectionFragment(this, savedInstanceState, COLLECTION_FRAGMENT_TAG);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under COLLECTION_FRAGMENT_TAG, the same tag passed to the factory on create, so
        // the fragment can be found again.
        getSupportFragmentManager().putFragment(outState, COLLECTION_FRAGMENT_TAG, _collectionFragment);
    }
}
