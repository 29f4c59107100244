package com.telterix.nanrenzhuangandroid.preflightview;

class PreflightProjectsFragment$4 implements Runnable
{
    final PreflightProjectsFragment fragment;

    PreflightProjectsFragment$4(PreflightProjectsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Only forwards the call. The thread it runs on is chosen by whoever runs this Runnable.
        fragment.showProjectView();
    }
}
