/*
 * Binds each gift entry to the layout given at construction: its title, its remaining count and
 * its Glide-loaded cover, with the get button registered as a child click.
 */
package com.telterix.nanrenzhuang.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telterix.nanrenzhuang.R;
import com.telterix.nanrenzhuang.entity.GiftListBean;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftListBean.DataBean,BaseViewHolder> {

    public GiftAdapter( int layoutResId, @Nullable List<GiftListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftListBean.DataBean item) {
        // addOnClickListener sends taps on R.id.get to the adapter's item-child click listener, so
        // whoever sets that listener decides what getting a gift does.
        helper.setText(R.id.gift_name,item.getTitle()).
                setText(R.id.tv_num,"剩余数量："+item.getCount()).addOnClickListener(R.id.get);
        Glide.with(mContext).load(item.getCover()).into((ImageView) helper.getView(R.id.item_bg));//用Glide加载网络图片;
    }
}
