/*
 * Edits the user's delivery contact: receiver name, phone and address. Fields start from the
 * values cached in MyInfo. Save checks the fields, posts them with tag 0, then on success reloads
 * the user profile with tag 10, writes it back into MyInfo and its cache, and closes the screen.
 * One loading dialog is shown before each request and dismissed at the start of every callback.
 */
package com.telterix.nanrenzhuang.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.telterix.nanrenzhuang.R;
import com.telterix.nanrenzhuangandroid.base.BaseActivity;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.entity.UserInfoBean;
import com.telterix.nanrenzhuangandroid.utils.AppApi;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;
import com.telterix.nanrenzhuangandroid.utils.MyUtils;
import com.telterix.nanrenzhuangandroid.utils.SnackUtils;

public class MyLocationActivity extends BaseActivity implements HandleDataCallBack {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_address)
    EditText edAddress;
    @BindView(R.id.save)
    TextView save;
    private LoadingDialog loadingDialog;
    @Override
    protected int getContentView() {
        return R.layout.activity_my_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate; the later lines read the bound EditTexts, so they depend on
        // the base class having set up the layout and bindings by then.
        loadingDialog = MyUtils.getLoadingDialog(mContext, false);
        // Empty or null cached values are skipped, leaving the field's layout default in place.
        if (!TextUtils.isEmpty(MyInfo.getInstance().getReceiver())){
            edName.setText(MyInfo.getInstance().getReceiver());
        }
        if (!TextUtils.isEmpty(MyInfo.getInstance().getPhone())){
            edPhone.setText(MyInfo.getInstance().getPhone());
        }
        if (!TextUtils.isEmpty(MyInfo.getInstance().getAddress())){
            edAddress.setText(MyInfo.getInstance().getAddress());
        }
    }

    @OnClick({R.id.back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Checks run in order and stop at the first failure, so the user sees one error at
                // a time.
                if (TextUtils.isEmpty(edName.getText().toString())){
                    SnackUtils.showError(mRootView,"请填写输收货人姓名!");
                    return;
                }
                if (TextUtils.isEmpty(edPhone.getText().toString())){
                    SnackUtils.showError(mRootView,"请填写输收货人手机号码!");
                    return;
                }
                if (TextUtils.isEmpty(edAddress.getText().toString())){
                    SnackUtils.showError(mRootView,"请填写输收货人详细地址!");
                    return;
                }
                // Counts Java chars, so an address of 7 characters is rejected and one of 8
                // passes; a blank-only address of 8 spaces passes too, since only emptiness is
                // checked above.
                if (edAddress.getText().toString().length()<8){
                    SnackUtils.showError(mRootView,"详细地址不能少于8个字!");
                    return;
                }
                loadingDialog.show();
                // The activity is both the context and the callback, and tag 0 marks this save so
                // handlerSuccessData can tell it from the profile reload.
                AppApi.saveAddress(edName.getText().toString(),edPhone.getText().toString(),edAddress.getText().toString(),this,0,this);
                break;
        }
    }
    @Override
    public void handlerSuccessData(String result, int tag) {
        // Dismissed before the tag switch; the tag 0 branch then shows it again for the follow-up
        // request, so it stays up across both calls.
        loadingDialog.cancelDialog();
        switch (tag){
            case 0:
                loadingDialog.show();
                // Reloads the profile after the save so that MyInfo reflects what the server now
                // stores rather than what was typed.
                AppApi.updateInfo(this,10,this);
                break;
            case 10:
                UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
                UserInfoBean.DataBean bean = userInfoBean.getData();
                // With no data object, nothing is cached, yet the success toast still shows and
                // the screen still closes.
                if (bean != null){
                    MyInfo.getInstance().setId(bean.getId());
                    MyInfo.getInstance().setUsername(bean.getUsername());
                    MyInfo.getInstance().setIs_vip(bean.getIs_vip());
                    MyInfo.getInstance().setSecret_key(bean.getSecret_key());
                    MyInfo.getInstance().setBuy_time(bean.getBuy_time());
                    MyInfo.getInstance().setExp_time(bean.getExp_time());
                    MyInfo.getInstance().setPhone(bean.getPhone());
                    MyInfo.getInstance().setAddress(bean.getAddress());
                    MyInfo.getInstance().setReceiver(bean.getReceiver());
                    // Persists the refreshed values, so the next visit to this screen pre-fills
                    // from them.
                    MyInfo.getInstance().writeToCache(mContext);
                }
                Toast.makeText(mContext, "收获地址更新成功!", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void handlerFailData(String failString, int tag) {
        // Only the dialog is dismissed; the screen stays open with its input, so the user can tap
        // save again.
        loadingDialog.cancelDialog();
    }

    @Override
    public void handleErrorData(String error, int tag) {
        loadingDialog.cancelDialog();
    }
}
