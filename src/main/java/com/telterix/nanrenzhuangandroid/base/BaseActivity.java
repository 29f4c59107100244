/*
 * Base activity for the app's screens. Its onCreate sets the layout id from getContentView and
 * binds ButterKnife views, then records the content root for SnackUtils. Subclasses must call
 * super.onCreate before they look up views or use mContext.
 */
package com.telterix.nanrenzhuangandroid.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.telterix.nanrenzhuangandroid.callback.MyCallback;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout from getContentView() (0 sets none) and binds its
 * views before the subclass's onCreate code runs.
 */
public abstract class BaseActivity extends FragmentActivity implements MyCallback {
    protected Context mContext;
    /**
     * The content root, for SnackUtils.
     */
    protected View mRootView;

    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getContentView is called twice here; returning 0 skips both setContentView and
        // ButterKnife binding.
        if (getContentView() != 0) {
            setContentView(getContentView());
            ButterKnife.bind(this);
        }
        // android.R.id.content exists even when no layout was set, so mRootView is not left unset
        // by a 0 layout.
        mRootView = findViewById(android.R.id.content);
    }

    @Override
    public void click(int id) {
    }
}
