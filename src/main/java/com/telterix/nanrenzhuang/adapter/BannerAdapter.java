/*
 * Supplies one pager page per banner entry to a RollViewPager StaticPagerAdapter. Each page is a
 * full-size, center-cropped ImageView that Glide fills from the entry's cover, wrapped in a
 * LinearLayout.
 */
package com.telterix.nanrenzhuang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.telterix.nanrenzhuangandroid.entity.BannerListBean;

import java.util.List;

public class BannerAdapter extends StaticPagerAdapter {
    private List<BannerListBean.DataBean> bannerEntities;
    private Context context;
    /**
     * Keeps the list by reference, so getCount and getView see later changes to it; the list must
     * not be null.
     */
    public BannerAdapter(List<BannerListBean.DataBean> bannerEntities,final Context context) {
        this.bannerEntities = bannerEntities;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position indexes bannerEntities directly, so it must be below getCount(); Glide is bound
        // to the constructor's context, not the container's.
        Glide.with(context).load(bannerEntities.get(position).getCover()).into(view);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.addView(view);
        return linearLayout;
    }

    @Override
    public int getCount() {
        return bannerEntities.size();
    }
}
