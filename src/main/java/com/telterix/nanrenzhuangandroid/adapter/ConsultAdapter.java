/*
 * Binds news items to one of two row layouts chosen by the item's type: type 1 uses a single-image
 * row and type 2 a three-image row. Every row first gets its read, like and comment counts and its
 * title, then the switch loads that type's pictures with Glide.
 */
package com.telterix.nanrenzhuangandroid.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.entity.ConsultListBean;

import java.util.List;

/**
 * 首页资讯类型的列表适配器
 */

public class ConsultAdapter extends BaseMultiItemQuickAdapter<ConsultListBean.DataBean, BaseViewHolder> {


    public ConsultAdapter(List<ConsultListBean.DataBean> data) {
        super(data);
        // These type numbers must match what getItemType returns; the switch in convert handles
        // the same two values.
        addItemType(1, R.layout.item_consult_one);
        addItemType(2, R.layout.item_consult_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultListBean.DataBean item) {
        helper.setText(R.id.watch_num, String.valueOf(item.getNum_read()))/*观看数量*/
                .setText(R.id.like_num, String.valueOf(item.getNum_like()))/*喜欢数量*/
                .setText(R.id.comment_num, String.valueOf(item.getNum_comment()))/*评论数量*/
                .setText(R.id.tv_title, item.getTitle());/*标题文本*/

        // Any type other than 1 or 2 gets text only and no images. Type 2 reads pic entries 0, 1
        // and 2, so such items need at least three pictures; type 1 needs at least one.
        switch (item.getItemType()) {
            case 1:
                /*只有一张图片*/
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
