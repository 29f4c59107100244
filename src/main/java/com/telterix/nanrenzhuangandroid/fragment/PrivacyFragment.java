/*
 * Shows one block of text. doRefresh requests the agreement, and the success callback writes the
 * reply's data.content into the text view; failures leave the text unchanged.
 */
package com.telterix.nanrenzhuangandroid.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.base.BaseFragment;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.callback.MyCallback;
import com.telterix.nanrenzhuangandroid.utils.AppApi;

/**
 * 用户协议: the agreement text from the server. No callback is set on this tab, so the menu
 * button goes to the host activity.
 */
public class PrivacyFragment extends BaseFragment implements HandleDataCallBack {
    private TextView tvContent;

    @Override
    protected int getContentView() {
        return R.layout.fragment_privacy;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here and used by handlerSuccessData, so doRefresh must come after onViewCreated.
        tvContent = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyCallback) getActivity()).click(R.id.menu);
            }
        });
    }

    public void doRefresh() {
        // Tag 0 is passed but never read back, since this is the only request.
        AppApi.getAgreement(this, 0, getActivity());
    }

    @Override
    public void handlerSuccessData(String result, int tag) {
        // The reply must be an object with a data object that holds a content string.
        tvContent.setText(JSON.parseObject(result).getJSONObject("data").getString("content"));
    }

    @Override
    public void handlerFailData(String failString, int tag) {
    }

    @Override
    public void handleErrorData(String error, int tag) {
    }
}
