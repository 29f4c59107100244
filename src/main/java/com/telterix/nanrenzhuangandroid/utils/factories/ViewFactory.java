/*
 * Builds the views and fragment of the collection screen for callers that hold an Activity or
 * Context. Most methods get a LayoutInflater from that context, inflate one layout resource and
 * cast its root to the expected view class. Most injected services are not used here but passed to
 * the paywall and pin views through their postConstruct methods. DeviceUtils is also used directly
 * to set margins that keep the collection container clear of the status bar and soft navigation
 * bar. createCollectionFragment either restores a CollectionFragment from saved state or adds a
 * new one to the collection container.
 */
package com.telterix.nanrenzhuangandroid.utils.factories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationModel;
import com.telterix.nanrenzhuangandroid.browseview.view.UpdatePill;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionFragment;
import com.telterix.nanrenzhuangandroid.collectionview.paywall.PaywallView;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinView;
import com.telterix.nanrenzhuangandroid.collectionview.view.ArticleView;
import com.telterix.nanrenzhuangandroid.collectionview.view.CollectionDrawerLayout;
import com.telterix.nanrenzhuangandroid.collectionview.view.CollectionView;
import com.telterix.nanrenzhuangandroid.collectionview.view.EntityView;
import com.telterix.nanrenzhuangandroid.collectionview.view.SplashScreenView;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.content.ScrollView2D;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.model.enums.Orientation;
import com.telterix.nanrenzhuangandroid.purchasing.PurchasingService;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance per object graph. Its fields are filled by field injection after the empty
 * constructor runs, so they are still null inside the constructor.
 */
@Singleton
public class ViewFactory {

    /**
     * Package-private so the injection adapter in this package can assign them.
     */
    @Inject EntitlementService _entitlementService;
    @Inject AuthenticationModel _authModel;
    @Inject ThreadUtils _threadUtils;
    @Inject BackgroundExecutor _executor;
    @Inject SettingsService _settingsService;
    @Inject PinManager _pinManager;
    @Inject CollectionEvents _collectionEvents;
    @Inject PurchasingService _purchasingService;
    @Inject DeviceUtils _deviceUtils;


    /**
     * Takes no arguments; every dependency arrives afterwards through the fields above.
     */
    @Inject
    public ViewFactory() {}


    /**
     * Inflated with a null parent, so the root's layout parameters from the XML are not applied
     * until the caller adds it to a container.
     */
    public ScrollView2D createScrollView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (ScrollView2D) inflater.inflate(R.layout.view_scrollview2d, null);
    }

    /**
     * Passing parent as root attaches the inflated views to parent directly, so nothing is
     * returned.
     */
    public void inflateVideoOverlayView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_overlay, parent);
    }

    public void inflateVideoControls(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_controls, parent);
    }

    public ViewGroup createFullscreenVideoView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (ViewGroup) inflater.inflate(R.layout.activity_fullscreen_video, null);
    }

    /**
     * The only view here built in code rather than inflated from a layout resource.
     */
    public ArticleView createArticleView(Activity activity) {
        return new ArticleView(activity);
    }

    /**
     * The cast requires the layout's root element to be an EntityView; otherwise a
     * ClassCastException is thrown.
     */
    public EntityView createBrowseView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (EntityView) inflater.inflate(R.layout.view_browse_view_container, null);
    }

    public SplashScreenView createSplashScreenView(Activity activity, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false, parent only supplies layout parameters and the caller must add
        // the view itself. postConstruct is called once inflation has finished.
        SplashScreenView view = (SplashScreenView) inflater.inflate(R.layout.view_splash_screen, parent, false);
        view.postConstruct();
        return view;
    }

    public PaywallView createPaywallView(Activity activity, ViewGroup parent, Collection collection, ContentElement headerContent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PaywallView view = (PaywallView) inflater.inflate(R.layout.view_paywall, parent, false);
        // Views inflated from XML cannot take constructor arguments, so the collection, the header
        // content and seven injected services are handed over here instead.
        view.postConstruct(collection, headerContent, _entitlementService, _authModel, _threadUtils, _executor, _settingsService, _purchasingService, _deviceUtils);

        return view;
    }

    public UpdatePill createUpdatePill(Activity activity, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No postConstruct step: inflation is all this factory does for the pill.
        UpdatePill view = (UpdatePill) inflater.inflate(R.layout.view_update_pill, parent, false);
        return view;
    }

    public PinView createPinView(Activity activity, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PinView view = (PinView) inflater.inflate(R.layout.view_pin_button, parent, false);
        // The pin view gets the pin manager, thread utilities and collection analytics events from
        // this factory's injected fields.
        view.postConstruct(_pinManager, _threadUtils, _collectionEvents);

        return view;
    }

    public CollectionView createCollectionFragmentLayout(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CollectionView layout = (CollectionView) inflater.inflate(R.layout.fragment_collection, null);
        return layout;
    }

    /**
     * The status bar height is read once and used as the top margin of both the drawer and the
     * toolbar, so both start at the same offset below the status bar.
     */
    public CollectionDrawerLayout createCollectionViewContainer(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CollectionDrawerLayout layout = (CollectionDrawerLayout) inflater.inflate(R.layout.activity_collection, null);

        final int statusBarHeight = _deviceUtils.getStatusBarHeight();
        final View drawer = layout.findViewById(R.id.drawer);
        // The casts depend on the drawer sitting inside a DrawerLayout and the toolbar inside an
        // AppBarLayout in the activity_collection layout.
        final DrawerLayout.LayoutParams drawerLayoutParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
        drawerLayoutParams.topMargin = statusBarHeight;

        final View toolbar = layout.findViewById(R.id.toolbar);
        final AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarLayoutParams.topMargin = statusBarHeight;

        // Keep content clear of the soft navigation bar: at the bottom, or at the right side on non-tablets in
        // landscape. This should not be set if the user has screenreader enabled; we want content to utilize the
        // full screen in this case, even if it means being hidden behind the soft navigation bar.
        if (Orientation.LANDSCAPE != _deviceUtils.getCurrentOrientation() || MainApplication.isTablet()) {
            // For example, a phone in portrait and a tablet in landscape both land here, and the
            // drawer's bottom margin becomes the navigation bar height.
            if (!_deviceUtils.isTalkbackEnabled()) {
                drawerLayoutParams.bottomMargin = _deviceUtils.getSoftNavigationBarHeight();
            } else {
                // Overwrites any bottom margin the layout XML set.
                drawerLayoutParams.bottomMargin = 0;
            }
        }
        else {
            // Here the app bar, not the drawer, gets the margin, and the drawer's bottom margin
            // keeps its XML value. The cast requires the app bar's parent to be a FrameLayout.
            final View appBarLayout = layout.findViewById(R.id.app_bar_layout);
            final FrameLayout.LayoutParams appBarLayoutParams = (FrameLayout.LayoutParams) appBarLayout.getLayoutParams();
            if (!_deviceUtils.isTalkbackEnabled()) {
                appBarLayoutParams.rightMargin = _deviceUtils.getSoftNavigationBarWidth();
            } else {
                appBarLayoutParams.rightMargin = 0;
            }
        }

        // The layout params were edited in place before the view is attached, so the first layout
        // pass picks up the new margins without a setLayoutParams call.
        return layout;
    }

    public CollectionFragment createCollectionFragment(FragmentActivity activity, Bundle intialSavedState, String tag) {
        CollectionFragment fragment;
        // With no saved state, a fresh fragment is added.
        if (intialSavedState == null) {
            fragment = addFragment(activity, tag);
        }
        else {
            FragmentManager fm = activity.getSupportFragmentManager();
            // With saved state, the fragment manager looks up the fragment reference stored in the
            // bundle under tag. If that lookup yields null, a new fragment is added instead, so
            // the method always returns a fragment.
            fragment = (CollectionFragment) fm.getFragment(intialSavedState, tag);
            if (fragment == null) {
                fragment = addFragment(activity, tag);
            }
        }
        return fragment;
    }

    private CollectionFragment addFragment(FragmentActivity activity, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        CollectionFragment fragment = new CollectionFragment();
        // The container id must name a view in the activity's layout when the transaction runs, or
        // the fragment manager fails to place the fragment; the tag lets it be found again later.
        transaction.add(R.id.collection_container, fragment, tag);
        // commit schedules the transaction asynchronously, so the fragment is returned before it
        // is attached and before its view exists.
        transaction.commit();

        return fragment;
    }
}
