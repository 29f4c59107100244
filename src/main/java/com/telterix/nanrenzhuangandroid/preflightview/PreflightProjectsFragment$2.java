package com.telterix.nanrenzhuangandroid.preflightview;

import android.support.v4.widget.SwipeRefreshLayout;

class PreflightProjectsFragment$2 implements SwipeRefreshLayout.OnRefreshListener
{
    final PreflightProjectsFragment fragment;

    PreflightProjectsFragment$2(PreflightProjectsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        // Only asks the model to reload accounts. Nothing here stops the refresh indicator.
        fragment._preflightModel.refreshAccounts();
    }
}
