/*
 * Shows the account page built from MyInfo: the username, the purchase and expiry times, and
 * either the VIP rows or an offer to buy VIP. Tapping go_buy requests the price with tag 10. On
 * success, BuyVipActivity is started for result 10, and an OK result re-reads MyInfo through
 * doRefresh. Tapping login_out opens a confirmation dialog; this fragment's click then clears the
 * cache and returns to login.
 */
package com.telterix.nanrenzhuang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.telterix.nanrenzhuang.R;
import com.telterix.nanrenzhuangandroid.act.BuyVipActivity;
import com.telterix.nanrenzhuang.act.GiftListActivity;
import com.telterix.nanrenzhuangandroid.act.LoginActivity;
import com.telterix.nanrenzhuang.act.MainActivity;
import com.telterix.nanrenzhuangandroid.base.BaseFragment;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.callback.MyCallback;
import com.telterix.nanrenzhuangandroid.entity.PriceBean;
import com.telterix.nanrenzhuangandroid.fragment.TipDialogFragment;
import com.telterix.nanrenzhuangandroid.utils.AppApi;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;
import com.telterix.nanrenzhuangandroid.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

public class PersonalFragment extends BaseFragment implements HandleDataCallBack {

    Unbinder unbinder;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.buy_time)
    TextView buyTime;
    @BindView(R.id.buy_ll)
    RelativeLayout buyLl;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.exp_time)
    TextView expTime;
    @BindView(R.id.exp_ll)
    RelativeLayout expLl;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.go_buy)
    RelativeLayout goBuy;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.login_out)
    TextView loginOut;
    private LoadingDialog loadingDialog;
    /**
     * Optional receiver for menu taps; when it is null, the tap goes to the hosting MainActivity
     * instead.
     */
    private MyCallback myCallback;
    private MainActivity mainActivity;

    public MyCallback getMyCallback() {
        return myCallback;
    }

    public void setMyCallback(MyCallback myCallback) {
        this.myCallback = myCallback;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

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
        // The dialog must exist before any click, because go_buy shows it and all three request
        // callbacks cancel it.
        loadingDialog = MyUtils.getLoadingDialog(mContext, false);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        tvAccount.setText("用户名：" + MyInfo.getInstance().getUsername());
        buyTime.setText(MyInfo.getInstance().getBuy_time());
        expTime.setText(MyInfo.getInstance().getExp_time());
        // An is_vip value of 1 counts as VIP: the buy row is hidden and the purchase row, expiry
        // row and line2 are shown. Any other value, such as 0, shows only the buy row. line1 is
        // hidden and line4 shown in both cases.
        if (1 == (MyInfo.getInstance().getIs_vip())) {
            goBuy.setVisibility(View.GONE);
            buyLl.setVisibility(View.VISIBLE);
            expLl.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
        } else {
            goBuy.setVisibility(View.VISIBLE);//显示购买
            buyLl.setVisibility(View.GONE);
            expLl.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line4.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.menu, R.id.login_out, R.id.go_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_buy:
                loadingDialog.show();
                AppApi.getPrice(this, 10, getActivity());
                break;
            case R.id.login_out:
                TipDialogFragment tipDialogFragment = new TipDialogFragment();
                tipDialogFragment.setTipContent("是否确认退出当前账号？");
                // The dialog receives this fragment as its callback; the logout itself happens in
                // click.
                tipDialogFragment.setMyCallback(this);
                tipDialogFragment.show(getFragmentManager(), "tip");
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

    @Override
    public void click(int id) {
        super.click(id);
        MyInfo.getInstance().clearCache( mContext);
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        EventBus.getDefault().post("sign_out");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 10, the BuyVipActivity launch, triggers a refresh; a
        // cancelled purchase leaves the page as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    doRefresh();
                    break;
            }
        }
    }

    /**
     * Repeats the visibility and text setup from onViewCreated using the current MyInfo, so the
     * bound views must still exist when it runs.
     */
    public void doRefresh() {
        if (1 == (MyInfo.getInstance().getIs_vip())) {
            goBuy.setVisibility(View.GONE);
            buyLl.setVisibility(View.VISIBLE);
            expLl.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
        } else {
            goBuy.setVisibility(View.VISIBLE);//显示购买
            buyLl.setVisibility(View.GONE);
            expLl.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line4.setVisibility(View.VISIBLE);
        }
        tvAccount.setText("用户名：" + MyInfo.getInstance().getUsername());
        buyTime.setText(MyInfo.getInstance().getBuy_time());
        expTime.setText(MyInfo.getInstance().getExp_time());
    }

    @Override
    public void handlerSuccessData(String result, int tag) {
        loadingDialog.cancelDialog();
        switch (tag) {
            //价格
            case 10:
                // The price comes from the parsed body's data; a body without data makes getData()
                // null, and the next line then throws.
                PriceBean priceBean = JSON.parseObject(result, PriceBean.class);
                Intent intent = new Intent(mContext, BuyVipActivity.class);
                intent.putExtra("price", priceBean.getData().getPRICE());
                startActivityForResult(intent, 10);
                break;
            case 20:
                Intent welfareIntent = new Intent(mContext, GiftListActivity.class);
                // Tag 20 passes the raw response text on, unparsed, under the "data" extra.
                welfareIntent.putExtra("data", result);
                startActivity(welfareIntent);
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

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens right after the super call returns the root, so the fields are set
        // before onViewCreated uses them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so doRefresh must not run until the view is created
        // again.
        unbinder.unbind();
    }
}
