/*
 * Dagger 1 binding that builds and fills in WebViewAuthenticationFragment. The linker first calls
 * attach to look up one binding per dependency by its fully qualified type name, and
 * getDependencies then reports those six bindings as member-injection dependencies. After linking,
 * get creates a fragment and injectMembers copies one instance from each binding into the
 * fragment's package-visible fields.
 */
package com.telterix.nanrenzhuangandroid.auth;

import com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.web.WebViewUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WebViewAuthenticationFragment$$InjectAdapter extends Binding<WebViewAuthenticationFragment> implements MembersInjector<WebViewAuthenticationFragment>, Provider<WebViewAuthenticationFragment> {
  private Binding<AnalyticsTracker> _analyticsTracker;
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<HttpUtils> _httpUtils;
  private Binding<WebViewUtils> _webViewUtils;
  private Binding<EntitlementService> _entitlementService;

  public WebViewAuthenticationFragment$$InjectAdapter() {
    // Passes the provide key and the "members/" key for the fragment, marks the binding as not a
    // singleton so each get returns a new fragment, and names the fragment class as the requirer.
    super("com.telterix.nanrenzhuangandroid.auth.WebViewAuthenticationFragment", "members/com.telterix.nanrenzhuangandroid.auth.WebViewAuthenticationFragment", false, WebViewAuthenticationFragment.class);
  }

  /**
   * Each lookup names the fragment class as the one requiring the binding and uses this adapter's
   * class loader; the fields stay null until this has run.
   */
  @Override
  public void attach(Linker linker) {
    //noinspection unchecked
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.telterix.nanrenzhuangandroid.entitlement.EntitlementService", WebViewAuthenticationFragment.class, getClass().getClassLoader());

    //noinspection unchecked
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.DeviceUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());

    //noinspection unchecked
    _analyticsTracker = (Binding<AnalyticsTracker>) linker.requestBinding("com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker", WebViewAuthenticationFragment.class, getClass().getClassLoader());

    //noinspection unchecked
    _webViewUtils = (Binding<WebViewUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.web.WebViewUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());

    //noinspection unchecked
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor", WebViewAuthenticationFragment.class, getClass().getClassLoader());

    //noinspection unchecked
    _httpUtils = (Binding<HttpUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.HttpUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
  }

  /**
   * No entries go into getBindings because the fragment is built with its no-argument constructor;
   * all six dependencies are field injections.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_analyticsTracker);
    injectMembersBindings.add(_webViewUtils);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_httpUtils);
  }

  /**
   * Builds a fresh fragment per call, since the binding is not a singleton.
   */
  @Override
  public WebViewAuthenticationFragment get() {
    WebViewAuthenticationFragment result = new WebViewAuthenticationFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Needs attach to have run first; otherwise each binding field is null and the first get() call
   * throws NullPointerException.
   */
  @Override
  public void injectMembers(WebViewAuthenticationFragment object) {
    object._entitlementService = _entitlementService.get();
    object._deviceUtils = _deviceUtils.get();
    object._analyticsTracker = _analyticsTracker.get();
    object._webViewUtils = _webViewUtils.get();
    object._executor = _executor.get();
    object._httpUtils = _httpUtils.get();
  }

}
