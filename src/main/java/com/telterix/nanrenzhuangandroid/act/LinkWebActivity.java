/*
 * Activity on BaseActivity whose layout hook returns resource id 0.
 */
package com.telterix.nanrenzhuangandroid.act;

import com.telterix.nanrenzhuangandroid.base.BaseActivity;

public class LinkWebActivity extends BaseActivity {

	
	@Override
	protected int getContentView() {
		return 0;
	}
}
