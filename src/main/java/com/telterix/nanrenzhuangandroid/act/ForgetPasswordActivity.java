/*
 * Resets a forgotten password by phone. The user requests an SMS code, then submits the account,
 * the code and a new password entered twice. onViewClicked checks the input locally and calls
 * AppApi with this activity as callback, tagging the code request 1 and the reset 0.
 * handlerSuccessData closes the loading dialog, then either confirms that the code was sent or
 * shows a success toast and finishes. Failure and error replies only close the dialog.
 */
package com.telterix.nanrenzhuangandroid.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.base.BaseActivity;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.utils.AppApi;
import com.telterix.nanrenzhuangandroid.utils.MyUtils;
import com.telterix.nanrenzhuangandroid.utils.SnackUtils;
import com.telterix.nanrenzhuangandroid.view.VerificationCodeButton;

public class ForgetPasswordActivity extends BaseActivity implements HandleDataCallBack{

	@BindView(R.id.ed_account) EditText edAccount;
	@BindView(R.id.ed_code) EditText edCode;
	@BindView(R.id.get_code) VerificationCodeButton getCode;
	@BindView(R.id.ed_password) EditText edPassword;
	@BindView(R.id.confirm_password) EditText confirmPassword;
	@BindView(R.id.sure) TextView sure;
	@BindView(R.id.back) ImageView back;
	private LoadingDialog loadingDialog;

	@Override
	protected int getContentView() {
		return R.layout.activity_forget_password;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog=MyUtils.getLoadingDialog(mContext,false);
	}

	@OnClick({ R.id.get_code, R.id.sure,R.id.back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.get_code:
				// The phone number must be non-empty, start with "1" and be exactly 11 characters
				// long. For example, a 10-character entry starting with 1 is rejected as invalid.
				if (TextUtils.isEmpty(edAccount.getText()
				  .toString())) {
					SnackUtils.showError(mRootView,"请输入您的手机号哦~");
				} else if (!edAccount.getText()
							   .toString()
							   .startsWith("1") || edAccount.getText()
															.toString()
															.length() != 11) {
					SnackUtils.showError(mRootView,"您输入的手机号不合法~");
				} else {
					loadingDialog.show();
					// The button's countdown starts as soon as the request is sent, before the
					// server replies.
					getCode.startTimer();
					AppApi.sendCode(edAccount.getText()
					  .toString(),ForgetPasswordActivity.this,1,ForgetPasswordActivity.this);
				}
				break;
			case R.id.sure:
				// Checks run in order and only the first failing one is shown: account, code,
				// password, confirmation, then whether the two passwords match.
				if (TextUtils.isEmpty(edAccount.getText()
				  .toString())) {
					SnackUtils.showError(mRootView,"请输入您的手机号哦~");
				}else if (TextUtils.isEmpty(edCode.getText().toString())){
					SnackUtils.showError(mRootView,"请输入您的验证码哦~");
				}else if (TextUtils.isEmpty(edPassword.getText().toString())){
					SnackUtils.showError(mRootView,"请输入您的密码哦~");
				}else if (TextUtils.isEmpty(confirmPassword.getText().toString())){
					SnackUtils.showError(mRootView,"请确认您的密码哦~");
				}else if (!edPassword.getText().toString().equals(confirmPassword.getText().toString())){
					SnackUtils.showError(mRootView,"您两次输入的密码不一致哦~");
				}else {
					loadingDialog.show();
					// Passes the account, the new password and then the code. Tag 0 routes the
					// reply to the reset case.
					AppApi.findPassword(edAccount.getText().toString(),edPassword.getText().toString(),
					  edCode.getText().toString(),ForgetPasswordActivity.this,0,ForgetPasswordActivity.this);
				}
				break;
				
			case R.id.back:
				finish();
				break;
		}
	}

	@Override
	public void handlerSuccessData(String result, int tag) {
		// Dismissed before the switch, so the dialog closes whether the reply was for the code or
		// for the reset.
		loadingDialog.cancelDialog();
		switch (tag){
			case 0:
				Toast.makeText(mContext,"密码重置成功！",Toast.LENGTH_SHORT).show();
				finish();
				break;
				
			case 1:
				SnackUtils.show(mRootView,"验证码发送成功！");
				break;
		}
	}

	@Override
	public void handlerFailData(String failString, int tag) {
		loadingDialog.cancelDialog();
		
	}

	@Override
	public void handleErrorData(String error, int tag) {
		loadingDialog.cancelDialog();
		
	}

}
