// Stand-in for RollViewPager's RollPagerView, written from this app's calls: only the members the
// app calls (the pager view its layouts use).
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Plain ViewPager here, with no auto-play or page indicator, unlike RollPagerView.
 */
public class RollPagerView extends ViewPager {

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
