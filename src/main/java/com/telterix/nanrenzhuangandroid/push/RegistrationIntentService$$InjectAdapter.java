package com.telterix.nanrenzhuangandroid.push;

import com.telterix.nanrenzhuangandroid.configuration.SettingsService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding with its dependencies set separately for injections and providers.
 */
public final class RegistrationIntentService$$InjectAdapter extends Binding<RegistrationIntentService> implements MembersInjector<RegistrationIntentService>, Provider<RegistrationIntentService> {
  private Binding<SettingsService> _settingsService;
  private Binding<PushService> _pushService;

  public RegistrationIntentService$$InjectAdapter() {
    // The third argument false makes this a non-singleton binding, so each get() builds a new
    // service.
    super("com.telterix.nanrenzhuangandroid.push.RegistrationIntentService", "members/com.telterix.nanrenzhuangandroid.push.RegistrationIntentService", false, com.telterix.nanrenzhuangandroid.push.RegistrationIntentService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    _settingsService = (Binding<SettingsService>)linker.requestBinding("com.telterix.nanrenzhuangandroid.configuration.SettingsService", RegistrationIntentService.class, getClass().getClassLoader());
    // PushService is a singleton binding, so this service shares opt-in state with the rest of the
    // app.
    _pushService = (Binding<PushService>)linker.requestBinding("com.telterix.nanrenzhuangandroid.push.PushService", RegistrationIntentService.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies of bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies; the constructor takes no injected parameters.
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_pushService);
  }

  /**
   * Returns the RegistrationIntentService.
   */
  @Override
  public RegistrationIntentService get() {
    // The constructor already injects through the application graph; injectMembers then assigns
    // the same fields again.
    RegistrationIntentService result = new RegistrationIntentService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given RegistrationIntentService.
   */
  @Override
  public void injectMembers(RegistrationIntentService object) {
    object._settingsService = _settingsService.get();
    object._pushService = _pushService.get();
  }

}
