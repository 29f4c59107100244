package com.telterix.nanrenzhuangandroid.preflightview;

import android.support.v7.widget.GridLayoutManager;

class PreflightProjectsFragment$3 extends GridLayoutManager.SpanSizeLookup
{

    final PreflightProjectsFragment fragment;
    /**
     * This must equal the grid's span count. GridLayoutManager throws when an item asks for more
     * spans than the grid has.
     */
    final int columns;

    @Override
    public int getSpanSize(int position)
    {
        int spanSize;
        // Publication cards take one column, everything else the full row
        switch(fragment._projectsAdapter.getItemViewType(position))
        {
        // 1 is the adapter's publication card type. Keep this in step if the adapter renumbers its
        // types.
        case 1:
            spanSize = 1;
            break;

        default:
            spanSize = columns;
            break;
        }
        return spanSize;
    }

    PreflightProjectsFragment$3(PreflightProjectsFragment fragment, int columns)
    {
        this.fragment = fragment;
        this.columns = columns;
    }
}
