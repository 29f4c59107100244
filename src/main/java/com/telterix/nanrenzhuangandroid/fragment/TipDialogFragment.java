/*
 * A two-button confirm dialog: the caller sets the text and the callback, then shows it. Either
 * button dismisses it, and only confirm reaches the callback.
 */
package com.telterix.nanrenzhuangandroid.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.callback.MyCallback;

/**
 * 提示对话框: shows the tip; confirming calls back click(R.id.sure).
 */
public class TipDialogFragment extends DialogFragment implements View.OnClickListener {
    private String tipContent;
    private MyCallback myCallback;

    /**
     * Must be set before the view is created, since onCreateView reads it once.
     */
    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public void setMyCallback(MyCallback myCallback) {
        this.myCallback = myCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(tipContent);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.sure).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog closes on both buttons even with no callback set.
        dismiss();
        // Cancel only dismisses; with a null callback, confirm also just dismisses.
        if (v.getId() == R.id.sure && myCallback != null) {
            myCallback.click(R.id.sure);
        }
    }
}
