/*
 * Binds consult list items to one of two layouts chosen by each item's type. Every item gets its
 * read, like and comment counts and its title; then type 1 shows one cover image and type 2 shows
 * three thumbnails, all loaded with Glide.
 */
package com.telterix.nanrenzhuang.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telterix.nanrenzhuang.R;
import com.telterix.nanrenzhuangandroid.entity.ConsultListBean;

import java.util.List;

public class ConsultAdapter extends BaseMultiItemQuickAdapter<ConsultListBean.DataBean, BaseViewHolder> {

    public ConsultAdapter(List<ConsultListBean.DataBean> data) {
        super(data);
        // Type 1 maps to item_consult_one and type 2 to item_consult_three; an item reporting any
        // other type has no layout registered here.
        addItemType(1, R.layout.item_consult_one);
        addItemType(2, R.layout.item_consult_three);

    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultListBean.DataBean item) {
        // Each count goes through String.valueOf, so 12 reads shows as "12"; setText returns the
        // helper, which is what lets the calls chain.
        helper.setText(R.id.watch_num, String.valueOf(item.getNum_read()))
                .setText(R.id.like_num, String.valueOf(item.getNum_like()))
                .setText(R.id.comment_num, String.valueOf(item.getNum_comment()))
                .setText(R.id.tv_title, item.getTitle());
        // Type 1 loads the first entry of pic, which must not be empty, and type 2 the first three.
        switch (item.getItemType()) {
            case 1:
                Glide.with(mContext).load(item.getPic().get(0)).into((ImageView) helper.getView(R.id.item_bg));
                break;
            case 2:
                Glide.with(mContext).load(item.getPic().get(0)).into((ImageView) helper.getView(R.id.img_one));
                Glide.with(mContext).load(item.getPic().get(1)).into((ImageView) helper.getView(R.id.img_two));
                Glide.with(mContext).load(item.getPic().get(2)).into((ImageView) helper.getView(R.id.img_three));
                break;
        }
    }
}
