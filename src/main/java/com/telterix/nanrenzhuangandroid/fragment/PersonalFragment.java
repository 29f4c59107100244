/*
 * Shows the signed-in user's name and, for VIP users, the buy and expiry times, all read from the
 * MyInfo singleton; non-VIP users see a go-buy row instead. Tapping go-buy requests the price, and
 * on success opens BuyVipActivity for result with request 10; a RESULT_OK return re-reads MyInfo
 * through doRefresh. Logout goes through a confirmation tip dialog whose callback is this
 * fragment, and the menu tap is forwarded to an external callback or to the host MainActivity.
 */
package com.telterix.nanrenzhuangandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.act.BuyVipActivity;
import com.telterix.nanrenzhuangandroid.act.LoginActivity;
import com.telterix.nanrenzhuangandroid.act.MainActivity;
import com.telterix.nanrenzhuangandroid.base.BaseFragment;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.callback.MyCallback;
import com.telterix.nanrenzhuangandroid.entity.PriceBean;
import com.telterix.nanrenzhuangandroid.utils.AppApi;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;
import com.telterix.nanrenzhuangandroid.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心界面
 */

public class PersonalFragment extends BaseFragment implements HandleDataCallBack {
    /**
     * Assigned by PersonalFragment$$ViewBinder when bound and set to null again by its unbind.
     */
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.login_out)
    TextView loginOut;
    @BindView(R.id.buy_time)
    TextView buyTime;
    @BindView(R.id.exp_time)
    TextView expTime;
    @BindView(R.id.go_buy)
    RelativeLayout goBuy;

    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.buy_ll)
    RelativeLayout buyLl;

    @BindView(R.id.exp_ll)
    RelativeLayout expLl;

    /**
     * Cast from getActivity in onViewCreated, so the host must be a MainActivity or the cast
     * throws.
     */
    private MainActivity mainActivity;

    /**
     * When set, menu taps go here instead of to MainActivity.
     */
    private MyCallback myCallback;
    Unbinder unbinder;
    Unbinder unbinder1;

    public MyCallback getMyCallback() {
        return myCallback;
    }

    public void setMyCallback(MyCallback myCallback) {
        this.myCallback = myCallback;
    }

    private LoadingDialog loadingDialog;

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    /**
     * Stores typeId in the arguments under the key "type".
     */
    public static PersonalFragment newInstance(int typeId) {
        Bundle args = new Bundle();
        args.putInt("type", typeId);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once per view and shown while the price request runs; each of the three request
        // outcomes cancels it.
        loadingDialog = MyUtils.getLoadingDialog(mContext, false);
        mainActivity = (MainActivity) getActivity();
        tvAccount.setText("用户名：" + MyInfo.getInstance().getUsername());
        buyTime.setText(MyInfo.getInstance().getBuy_time());
        expTime.setText(MyInfo.getInstance().getExp_time());
        // Only is_vip == 1 counts as VIP; any other value shows the buy row and hides the two time
        // rows and their dividers.
        if (MyInfo.getInstance().getIs_vip() == 1) {
            /*已经是vip用户了*/
            goBuy.setVisibility(View.GONE);
            buyLl.setVisibility(View.VISIBLE);
            expLl.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            /*还不是vip用户*/
            goBuy.setVisibility(View.VISIBLE);
            buyLl.setVisibility(View.GONE);
            expLl.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

    }

    /**
     * The view binder also wires each of these ids to this method; the switch tells them apart.
     */
    @OnClick({R.id.menu, R.id.login_out, R.id.go_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_buy:
                loadingDialog.show();
                // Tag 10 is handed back to the callbacks below, which do not read it.
                AppApi.getPrice(this, 10, getActivity());
                break;
            case R.id.login_out:
                TipDialogFragment dialogFragment = new TipDialogFragment();
                dialogFragment.setTipContent("是否确认退出当前账号？");
                // Passing this makes click(int) below the handler for the dialog's callback.
                dialogFragment.setMyCallback(this);
                dialogFragment.show(getFragmentManager(), "tip");
                break;
            case R.id.menu:
                if (myCallback != null) {
                    myCallback.click(R.id.menu);
                } else {
                    mainActivity.click(R.id.menu);
                }
                break;
        }
    }

    /**
     * Runs the logout: the base handling first, then MyInfo's cached user data is cleared, the
     * login screen opens and a "sign_out" string event is posted for EventBus subscribers. The id
     * is not checked, so any click that reaches this method logs out.
     */
    @Override
    public void click(int id) {
        super.click(id);
        MyInfo.getInstance().clearCache(mContext);
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        EventBus.getDefault().post("sign_out");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 10, the BuyVipActivity started in
        // handlerSuccessData, triggers a refresh; a cancelled purchase leaves the view as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    doRefresh();
                    break;
            }
        }
    }

    /**
     * Repeats the layout choice of onViewCreated with fresh MyInfo values; it touches the bound
     * views directly, so it must run while they exist.
     */
    public void doRefresh() {
        if (MyInfo.getInstance().getIs_vip() == 1) {
            /*已经是vip用户了*/
            goBuy.setVisibility(View.GONE);
            buyLl.setVisibility(View.VISIBLE);
            expLl.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            /*还不是vip用户*/
            goBuy.setVisibility(View.VISIBLE);
            buyLl.setVisibility(View.GONE);
            expLl.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        tvAccount.setText("用户名：" + MyInfo.getInstance().getUsername());
        buyTime.setText(MyInfo.getInstance().getBuy_time());
        expTime.setText(MyInfo.getInstance().getExp_time());
    }

    @Override
    public void handlerSuccessData(String result, int tag) {
        loadingDialog.cancelDialog();
        // result is parsed into a PriceBean, and the PRICE value from its data object goes to
        // BuyVipActivity as the "price" extra.
        PriceBean priceBean = JSON.parseObject(result, PriceBean.class);
        Intent intent = new Intent(mContext, BuyVipActivity.class);
        intent.putExtra("price", priceBean.getData().getPRICE());
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with request code 10.
        startActivityForResult(intent, 10);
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
