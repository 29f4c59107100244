/*
 * Builds PushService for Dagger and fills its four @Inject fields. attach resolves each dependency
 * key to a binding through the Linker, getDependencies reports those bindings to the graph, and
 * get constructs a PushService and then injects it. attach must run before get or injectMembers,
 * or the binding fields are still null.
 */
package com.telterix.nanrenzhuangandroid.push;

import com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.utils.NetworkUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding with its dependencies set separately for injections and providers.
 */
public final class PushService$$InjectAdapter extends Binding<PushService> implements MembersInjector<PushService>, Provider<PushService> {
  private Binding<SettingsService> _settingsService;
  private Binding<AnalyticsTracker> _analyticsTracker;
  private Binding<PreferencesService> _preferencesService;
  private Binding<NetworkUtils> _networkUtils;

  public PushService$$InjectAdapter() {
    // The third argument, true, marks this binding as a singleton, matching @Singleton on
    // PushService, so the graph keeps one instance; the class argument names the requester in
    // binding errors.
    super("com.telterix.nanrenzhuangandroid.push.PushService", "members/com.telterix.nanrenzhuangandroid.push.PushService", true, com.telterix.nanrenzhuangandroid.push.PushService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the dependency's fully qualified class name, and PushService.class is passed as
    // the class that requires it.
    _settingsService = (Binding<SettingsService>)linker.requestBinding("com.telterix.nanrenzhuangandroid.configuration.SettingsService", PushService.class, getClass().getClassLoader());
    _analyticsTracker = (Binding<AnalyticsTracker>)linker.requestBinding("com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker", PushService.class, getClass().getClassLoader());
    _preferencesService = (Binding<PreferencesService>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.PreferencesService", PushService.class, getClass().getClassLoader());
    _networkUtils = (Binding<NetworkUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.NetworkUtils", PushService.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies of bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into injectMembersBindings, not getBindings, because they are set as fields
    // rather than passed to the constructor.
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_analyticsTracker);
    injectMembersBindings.add(_preferencesService);
    injectMembersBindings.add(_networkUtils);
  }

  /**
   * Returns the PushService.
   */
  @Override
  public PushService get() {
    // PushService's own constructor already injects itself through the application graph, since it
    // reads _settingsService and _networkUtils before returning; injectMembers then assigns the
    // fields again from these bindings.
    PushService result = new PushService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given PushService.
   */
  @Override
  public void injectMembers(PushService object) {
    object._settingsService = _settingsService.get();
    object._analyticsTracker = _analyticsTracker.get();
    object._preferencesService = _preferencesService.get();
    object._networkUtils = _networkUtils.get();
  }

}
