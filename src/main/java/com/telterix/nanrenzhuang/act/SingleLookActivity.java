/*
 * An activity with no views of its own: getContentView returns 0.
 */
package com.telterix.nanrenzhuang.act;

import com.telterix.nanrenzhuangandroid.base.BaseActivity;

public class SingleLookActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return 0;
    }
}
