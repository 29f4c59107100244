/*
 * Dagger binding that creates the singleton ActivityLifecycleService by constructor injection,
 * passing the application and the signal factory. attach looks up both bindings by key, and
 * getDependencies lists them as construction dependencies. get resolves them and calls the
 * constructor, so attach must run before get.
 */
package com.telterix.nanrenzhuangandroid.utils;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityLifecycleService$$InjectAdapter extends Binding<ActivityLifecycleService> implements Provider<ActivityLifecycleService> {
  private Binding<MainApplication> app;
  private Binding<SignalFactory> signalFactory;

  public ActivityLifecycleService$$InjectAdapter() {
    super("com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService", "members/com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService", true, ActivityLifecycleService.class);
  }

  @Override
  public void attach(Linker linker) {
    app = (Binding<MainApplication>)linker.requestBinding("com.telterix.nanrenzhuangandroid.MainApplication", ActivityLifecycleService.class, getClass().getClassLoader());
    signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.telterix.nanrenzhuangandroid.signal.SignalFactory", ActivityLifecycleService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into getBindings because they are constructor arguments; the service has no injected
    // fields, so nothing is added to the members set.
    getBindings.add(app);
    getBindings.add(signalFactory);
  }

  @Override
  public ActivityLifecycleService get() {
    ActivityLifecycleService result = new ActivityLifecycleService(app.get(), signalFactory.get());
    return result;
  }

}
