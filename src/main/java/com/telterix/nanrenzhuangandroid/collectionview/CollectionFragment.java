/*
 * Shows the collection content in the collection screen. It injects ViewFactory when attached,
 * which always comes before onCreateView, and returns the factory's collection layout built for
 * the host activity.
 */
package com.telterix.nanrenzhuangandroid.collectionview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory;

import javax.inject.Inject;

/**
 * Shows the collection in the collection screen; its view is ViewFactory's collection layout.
 */
public class CollectionFragment extends Fragment {
    @Inject
    ViewFactory _viewFactory;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ignores the inflater and container and builds the layout through the factory for the
        // activity.
        return _viewFactory.createCollectionFragmentLayout(getActivity());
    }
}
