// Stand-in for the LoadingDialog library's LoadingDialog, written from this app's calls: only the
// members the app calls.
package com.dyhdyh.widget.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog showing a spinning ProgressBar while a request runs.
 */
public class LoadingDialog {

    private final Dialog dialog;

    public LoadingDialog(Context context, boolean cancelable) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void cancelDialog() {
        dialog.dismiss();
    }
}
