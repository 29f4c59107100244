/*
 * Builds a one-column list of magazines in onViewCreated, then fills it when a caller runs
 * doRefresh. The request goes out with the cached user's id and key, and the success callback
 * replaces the adapter's data with the reply's data array. Rows are raw JSONObjects, so no bean
 * class stands between the reply and the view. Failures and errors are ignored and leave the list
 * as it was.
 */
package com.telterix.nanrenzhuangandroid.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.base.BaseFragment;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.callback.MyCallback;
import com.telterix.nanrenzhuangandroid.entity.MagazineParams;
import com.telterix.nanrenzhuangandroid.utils.AppApi;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;

/**
 * 电子杂志: the e-magazines the server gives the user, cover and title.
 */
public class ElectronFragment extends BaseFragment implements HandleDataCallBack {
    /**
     * Optional; when it is null, the menu click falls back to the host activity, which must then
     * implement MyCallback.
     */
    private MyCallback myCallback;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> magazineAdapter;

    public void setMyCallback(MyCallback myCallback) {
        this.myCallback = myCallback;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_electron;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fragment restored with its activity has no callback set: the host activity gets it.
                (myCallback != null ? myCallback : (MyCallback) getActivity()).click(R.id.menu);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; each success replaces the whole list.
        magazineAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_magazine, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_title, item.getString("title"));
                // Each row reads title and cover from the raw object; a missing key gives a null
                // text or image URL.
                Glide.with(mContext).load(item.getString("cover")).into((ImageView) helper.getView(R.id.item_bg));
            }
        };
        recyclerView.setAdapter(magazineAdapter);
    }

    /**
     * Asks for the magazines of the cached user.
     */
    public void doRefresh() {
        // doRefresh needs the view built first, because the success handler uses the adapter
        // created in onViewCreated.
        MagazineParams params = new MagazineParams();
        params.setId(MyInfo.getInstance().getId());
        params.setSecretkey(MyInfo.getInstance().getSecret_key());
        AppApi.getMagazine(params, this, 0, getActivity());
    }

    @Override
    public void handlerSuccessData(String result, int tag) {
        // The reply must hold a data array; each element becomes one row.
        magazineAdapter.setNewData(JSON.parseObject(result).getJSONArray("data").toJavaList(JSONObject.class));
    }

    @Override
    public void handlerFailData(String failString, int tag) {
    }

    @Override
    public void handleErrorData(String error, int tag) {
    }
}
