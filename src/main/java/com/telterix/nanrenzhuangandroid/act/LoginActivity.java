/*
 * Signs the user in with an account and a password. A click on login checks that both fields are
 * filled, shows a loading dialog and calls AppApi.login with this class as the HandleDataCallBack.
 * Each of the three callbacks closes the dialog first. On success the returned user fields are
 * copied into the MyInfo singleton and cached before "login" is posted, so subscribers to that
 * event read the new user.
 */
package com.telterix.nanrenzhuangandroid.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.base.BaseActivity;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.entity.UserInfoBean;
import com.telterix.nanrenzhuangandroid.utils.AppApi;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;
import com.telterix.nanrenzhuangandroid.utils.MyUtils;
import com.telterix.nanrenzhuangandroid.utils.SnackUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录: on success the user is cached, "login" is posted on EventBus and RESULT_OK is set.
 */
public class LoginActivity extends BaseActivity implements HandleDataCallBack, View.OnClickListener {
	private EditText edAccount;
	private EditText edPassword;
	private LoadingDialog loadingDialog;

	@Override
	protected int getContentView() {
		return R.layout.activity_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		edAccount = findViewById(R.id.ed_account);
		edPassword = findViewById(R.id.ed_password);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
		// Built once and reused for every login attempt; each callback cancels it.
		loadingDialog = MyUtils.getLoadingDialog(mContext, false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.forget_password:
				startActivity(new Intent(mContext, ForgetPasswordActivity.class));
				break;
			case R.id.login:
				// The account is checked before the password, so only one error shows at a time,
				// and nothing is sent until both fields have text.
				if (TextUtils.isEmpty(edAccount.getText().toString())) {
					SnackUtils.showError(mRootView, "请输入您的账号哦~");
				} else if (TextUtils.isEmpty(edPassword.getText().toString())) {
					SnackUtils.showError(mRootView, "请输入您的密码哦~");
				} else {
					loadingDialog.show();
					// Tag 0 comes back in the callbacks unchanged; there is only one kind of
					// request here, so the callbacks never check it.
					AppApi.login(edAccount.getText().toString(), edPassword.getText().toString(), this, 0, this);
				}
				break;
		}
	}

	@Override
	public void handlerSuccessData(String result, int tag) {
		loadingDialog.cancelDialog();
		// The response is expected to parse as UserInfoBean with a data object; its fields are
		// copied one by one into MyInfo.
		UserInfoBean.DataBean bean = JSON.parseObject(result, UserInfoBean.class).getData();
		MyInfo.getInstance().setId(bean.getId());
		MyInfo.getInstance().setUsername(bean.getUsername());
		MyInfo.getInstance().setIs_vip(bean.getIs_vip());
		MyInfo.getInstance().setSecret_key(bean.getSecret_key());
		MyInfo.getInstance().setBuy_time(bean.getBuy_time());
		MyInfo.getInstance().setExp_time(bean.getExp_time());
		MyInfo.getInstance().setPhone(bean.getPhone());
		MyInfo.getInstance().setAddress(bean.getAddress());
		MyInfo.getInstance().setReceiver(bean.getReceiver());
		// Persists the copied fields before the event and finish, so a screen that reacts to
		// "login" can already load the cached user.
		MyInfo.getInstance().writeToCache(mContext);
		EventBus.getDefault().post("login");
		// Lets a caller that started this screen for a result know that the sign-in succeeded.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void handlerFailData(String failString, int tag) {
		loadingDialog.cancelDialog();
		// Shows the server's failure text as it is.
		SnackUtils.showError(mRootView, failString);
	}

	@Override
	public void handleErrorData(String error, int tag) {
		loadingDialog.cancelDialog();
		// The error text is not shown; a fixed network-failure message is shown instead.
		SnackUtils.showError(mRootView, "网络连接失败，请稍后再试~");
	}
}
