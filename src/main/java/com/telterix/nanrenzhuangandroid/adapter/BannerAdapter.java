/*
 * Supplies the pages of a rolling home-page banner. Each page is a full-size, center-cropped
 * ImageView that Glide fills from the cover of the bean at that position, wrapped in a
 * LinearLayout, and the page count is the list size.
 */
package com.telterix.nanrenzhuangandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.telterix.nanrenzhuangandroid.entity.BannerListBean;

import java.util.List;

/**
 * 首页banner的适配器
 */

public class BannerAdapter extends StaticPagerAdapter {
    /**
     * Held by reference, not copied; getCount and getView read it on every call, so it must not be
     * null and a position must stay below its size.
     */
    private List<BannerListBean.DataBean> bannerEntities;
    private Context context;

    public BannerAdapter(List<BannerListBean.DataBean> bannerEntities, Context context) {
        this.bannerEntities = bannerEntities;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image loads with the adapter's context, not the container's.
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
