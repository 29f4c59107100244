/*
 * Pages of a zoomable image preview: each page inflates item_preview and Glide loads the URL
 * string at that position into the PhotoView inside it; the page count is the number of strings.
 */
package com.telterix.nanrenzhuangandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.telterix.nanrenzhuangandroid.R;

import java.util.List;

public class PreviewBannerAdapter extends StaticPagerAdapter {
    private List<String> strings;
    private Context context;

    public PreviewBannerAdapter(List<String> strings, Context context) {
        this.strings = strings;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The container supplies the layout params, but the view is not attached here; the
        // returned view becomes the page.
        View view= LayoutInflater.from(context).inflate(R.layout.item_preview,container,false);
        PhotoView photoView= (PhotoView) view.findViewById(R.id.photo);
        Glide.with(context).load(strings.get(position)).into(photoView);
        return view;
    }

    @Override
    public int getCount() {
        return strings.size();
    }
}
