/*
 * Dagger binding that creates AlertUtils with its no-argument constructor and then sets its three
 * injected fields: the preferences service, network utilities and thread utilities. attach
 * resolves each binding by key from the linker, and getDependencies records them as
 * members-injection dependencies. get constructs the object and calls injectMembers on it. attach
 * has to run first, because get and injectMembers read the bindings it stores.
 */
package com.telterix.nanrenzhuangandroid.utils;

import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AlertUtils$$InjectAdapter extends Binding<AlertUtils> implements MembersInjector<AlertUtils>, Provider<AlertUtils> {
  private Binding<PreferencesService> _preferencesService;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<ThreadUtils> _threadUtils;

  public AlertUtils$$InjectAdapter() {
    super("com.telterix.nanrenzhuangandroid.utils.AlertUtils", "members/com.telterix.nanrenzhuangandroid.utils.AlertUtils", true, AlertUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    _preferencesService = (Binding<PreferencesService>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.PreferencesService", AlertUtils.class, getClass().getClassLoader());
    _networkUtils = (Binding<NetworkUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.NetworkUtils", AlertUtils.class, getClass().getClassLoader());
    _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils", AlertUtils.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_preferencesService);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public AlertUtils get() {
    AlertUtils result = new AlertUtils();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertUtils object) {
    object._preferencesService = _preferencesService.get();
    object._networkUtils = _networkUtils.get();
    object._threadUtils = _threadUtils.get();
  }

}
