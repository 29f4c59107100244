/*
 * Parses the gift list out of the JSON string in the "data" extra and shows each gift as an
 * item_gift row through GiftAdapter in a vertical RecyclerView. The back view closes the screen,
 * and a row's get child opens MyLocationActivity.
 */
package com.telterix.nanrenzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telterix.nanrenzhuang.R;
import com.telterix.nanrenzhuang.adapter.GiftAdapter;
import com.telterix.nanrenzhuang.entity.GiftListBean;
import com.telterix.nanrenzhuangandroid.base.BaseActivity;

/**
 * 礼品列表: the gifts in the "data" extra; a gift's get button opens MyLocationActivity to
 * confirm the delivery address.
 */
public class GiftListActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra must hold JSON shaped like GiftListBean, with a "data" array of gifts; the
        // parsed list goes straight to the adapter.
        GiftListBean giftListBean = JSON.parseObject(getIntent().getStringExtra("data"), GiftListBean.class);
        GiftAdapter giftAdapter = new GiftAdapter(R.layout.item_gift, giftListBean.getData());
        // The adapter reports clicks on the child views it registers; only the get view's id leads
        // anywhere, and other ids are ignored.
        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.get) {
                    // The intent carries no extras, so neither the position nor the gift is handed
                    // to MyLocationActivity.
                    startActivity(new Intent(mContext, MyLocationActivity.class));
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(giftAdapter);
    }
}
