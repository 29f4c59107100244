/*
 * Base fragment. It records its context on attach, then inflates getContentView without attaching
 * it and binds ButterKnife views against that root.
 */
package com.telterix.nanrenzhuangandroid.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telterix.nanrenzhuangandroid.callback.MyCallback;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getContentView() and binds its views.
 */
public abstract class BaseFragment extends Fragment implements MyCallback {
    protected Context mContext;

    protected abstract int getContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is null until the fragment is attached.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getContentView(), container, false);
        // Binding goes against rootView because getView is not yet set while onCreateView runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void click(int id) {
    }
}
