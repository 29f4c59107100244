/*
 * Sells VIP membership. It shows the price from the "price" extra, asks the server for a payment
 * order, hands the order to the payment SDK, and after success refreshes the user profile and
 * returns RESULT_OK. Requests go through AppApi with this activity as HandleDataCallBack, and the
 * integer tag tells the replies apart: 0 is the order and 10 is the profile refresh. PayTask runs
 * on its own thread and posts its result map to the handler, which reacts on the main thread.
 */
package com.telterix.nanrenzhuangandroid.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.base.BaseActivity;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.entity.AlpayInfo;
import com.telterix.nanrenzhuangandroid.entity.AuthResult;
import com.telterix.nanrenzhuangandroid.entity.PayResult;
import com.telterix.nanrenzhuangandroid.entity.UserInfoBean;
import com.telterix.nanrenzhuangandroid.utils.AppApi;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;
import com.telterix.nanrenzhuangandroid.utils.MyUtils;
import com.telterix.nanrenzhuangandroid.utils.SnackUtils;

import java.util.Map;

public class BuyVipActivity extends BaseActivity implements HandleDataCallBack {

	/**
	 * Message "what" values the handler switches on. alpay posts its result under SDK_PAY_FLAG.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	private LoadingDialog loadingDialog;
	@BindView(R.id.back) ImageView back;
	@BindView(R.id.tv_name) TextView tvName;
	@BindView(R.id.is_check_buy) CheckBox isCheckBuy;
	@BindView(R.id.pay) TextView pay;
	@BindView(R.id.checkbox) CheckBox checkbox;
	@BindView(R.id.way) TextView way;
	@BindView(R.id.icon_alp) ImageView iconAlp;
	@BindView(R.id.pay_tip) TextView payTip;
	@BindView(R.id.tv_price)
	TextView tvPrice;

	@Override
	protected int getContentView() {
		return R.layout.activity_buy_vip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The checkbox listener below captures price, so the total can switch back to it.
		// Unchecking shows a total of 0, while the line price stays as it is.
		String price = getIntent().getStringExtra("price");
		tvPrice.setText("￥"+price);
		payTip.setText("总价：￥" + price);
		tvName.setText("用户名：" + MyInfo.getInstance()
		  .getUsername());
		loadingDialog = MyUtils.getLoadingDialog(mContext, false);
		isCheckBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					payTip.setText("总价：￥" + 0);
				} else {
					payTip.setText("总价：￥" + price);
				}
			}
		});
	}
	
	@OnClick({ R.id.back, R.id.pay })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.pay:
				// Paying needs the item checkbox to be ticked. Without it, no request is sent and
				// only an error snackbar appears.
				if (isCheckBuy.isChecked()) {//勾选
					loadingDialog.show();
					// Tag 0 makes the server reply arrive in case 0 of handlerSuccessData.
					AppApi.payVip(this,0,this);
				} else {
					SnackUtils.showError(mRootView,"您尚未选中任何商品！");
				}
				break;
		}
	}
	@Override
	public void handlerSuccessData(String result, int tag) {
		switch (tag){
			case 0:// 支付
				loadingDialog.cancelDialog();
				// The data field of the reply is the order string handed to the payment SDK
				// unchanged.
				AlpayInfo alpayInfo = JSON.parseObject(result, AlpayInfo.class);
				String orderStr = alpayInfo.getData();
				alpay(orderStr);
				break;
				
			case 10:
				// Tag 10 is the profile refresh sent after a successful payment. The fresh fields,
				// including is_vip and the expiry time, are copied into MyInfo and written to
				// cache. If data is null, the cache is left untouched, but the screen still closes
				// with RESULT_OK.
				UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
				UserInfoBean.DataBean bean = userInfoBean.getData();
				if (bean != null) {
					MyInfo.getInstance()
					  .setId(bean.getId());
					MyInfo.getInstance()
					  .setUsername(bean.getUsername());
					MyInfo.getInstance()
					  .setIs_vip(bean.getIs_vip());
					MyInfo.getInstance()
					  .setSecret_key(bean.getSecret_key());
					MyInfo.getInstance()
					  .setBuy_time(bean.getBuy_time());
					MyInfo.getInstance()
					  .setExp_time(bean.getExp_time());
					MyInfo.getInstance()
					  .writeToCache(mContext);
				}
				setResult(RESULT_OK);
				finish();
				break;
		}
	}
	
	/**
	 * Failure and error replies for either tag only dismiss the dialog. The screen stays open, so
	 * the user can try again.
	 */
	@Override
	public void handlerFailData(String failString, int tag) {
		loadingDialog.cancelDialog();
	}
	
	@Override
	public void handleErrorData(String error, int tag) {
		loadingDialog.cancelDialog();
	}
	/**
	 * Bound to the main thread that created the activity, so handleMessage can show toasts and the
	 * dialog even though the payment result is produced on a worker thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus(); // 判断resultStatus 为9000则代表支付成功
					// Any other status, including null, is reported as a cancellation, and no
					// profile refresh is requested.
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
						loadingDialog.show();
						// The dialog is shown again because the tag 10 profile request is now in
						// flight.
						AppApi.updateInfo(BuyVipActivity.this,10,BuyVipActivity.this);
					} else {
						Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case SDK_AUTH_FLAG: {
					AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					String resultStatus = authResult.getResultStatus();
					
					// 判断resultStatus 为“9000”且result_code
					// 为“200”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
						Toast.makeText(mContext, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
							 .show();
					} else {
						// 其他状态值则为授权失败
						Toast.makeText(mContext, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
							 .show();
					}
					break;
				}
				default:
					break;
			}
		}
	};
	
	/**
	 * payV2 does not return until the payment flow finishes, so it runs on a new thread instead of
	 * the main thread.
	 */
	private void alpay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {
			
			@Override
			public void run() {
				PayTask alipay = new PayTask(BuyVipActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.i("msp", result.toString());
				
				// The result map travels as msg.obj and is cast back to Map in the SDK_PAY_FLAG
				// case of handleMessage.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
