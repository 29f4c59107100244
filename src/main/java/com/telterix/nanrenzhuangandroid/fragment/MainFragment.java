/*
 * Builds the banner pager and the news list in onViewCreated and loads both at once. doRefresh
 * sends two requests, and their tags route each reply in handlerSuccessData to the banner or to
 * the list. Menu and search clicks all pass through onClick, which forwards the clicked view's id.
 * Failed or erroneous replies are ignored.
 */
package com.telterix.nanrenzhuangandroid.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jude.rollviewpager.RollPagerView;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.adapter.BannerAdapter;
import com.telterix.nanrenzhuangandroid.adapter.ConsultAdapter;
import com.telterix.nanrenzhuangandroid.base.BaseFragment;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.callback.MyCallback;
import com.telterix.nanrenzhuangandroid.entity.BannerListBean;
import com.telterix.nanrenzhuangandroid.entity.ConsultListBean;
import com.telterix.nanrenzhuangandroid.utils.AppApi;

/**
 * 首页资讯: the banners and the news list from the server. The menu and search buttons are
 * handed to the callback.
 */
public class MainFragment extends BaseFragment implements HandleDataCallBack, View.OnClickListener {
    private MyCallback myCallback;
    private RollPagerView banner;
    private ConsultAdapter consultAdapter;

    public void setMyCallback(MyCallback myCallback) {
        this.myCallback = myCallback;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons share one listener; the receiver tells them apart by id.
        view.findViewById(R.id.menu).setOnClickListener(this);
        view.findViewById(R.id.search).setOnClickListener(this);
        banner = view.findViewById(R.id.banner);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Empty until the first news reply arrives.
        consultAdapter = new ConsultAdapter(null);
        recyclerView.setAdapter(consultAdapter);
        // Loading starts here, after the adapter and pager exist, since the reply handler uses
        // both.
        doRefresh();
    }

    /**
     * A fragment restored with its activity has no callback set: its clicks go to the host activity.
     */
    @Override
    public void onClick(View v) {
        (myCallback != null ? myCallback : (MyCallback) getActivity()).click(v.getId());
    }

    /**
     * Reloads the banners (tag 0) and the first page of news (tag 1).
     */
    public void doRefresh() {
        AppApi.getBanner(this, 0, getActivity());
        // Page 1 is always requested, so a refresh goes back to the first page.
        AppApi.getConsultList(1, this, 1, getActivity());
    }

    @Override
    public void handlerSuccessData(String result, int tag) {
        // Tag 0 is the banner reply and tag 1 the news reply, matching the tags given in
        // doRefresh; any other tag is ignored.
        switch (tag) {
            case 0:
                BannerListBean bannerListBean = JSON.parseObject(result, BannerListBean.class);
                // A new BannerAdapter replaces the old one on every banner reply.
                banner.setAdapter(new BannerAdapter(bannerListBean.getData(), mContext));
                break;
            case 1:
                // setNewData swaps out everything loaded so far for the first page.
                consultAdapter.setNewData(JSON.parseObject(result, ConsultListBean.class).getData());
                break;
        }
    }

    @Override
    public void handlerFailData(String failString, int tag) {
    }

    @Override
    public void handleErrorData(String error, int tag) {
    }
}
