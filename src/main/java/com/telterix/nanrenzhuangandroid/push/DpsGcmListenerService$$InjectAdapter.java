package com.telterix.nanrenzhuangandroid.push;

import com.google.android.gms.gcm.GcmListenerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding with its dependencies set separately for injections and providers.
 */
public final class DpsGcmListenerService$$InjectAdapter extends Binding<DpsGcmListenerService> implements MembersInjector<DpsGcmListenerService>, Provider<DpsGcmListenerService> {
  private Binding<PushService> _pushService;
  private Binding<GcmListenerService> supertype;

  public DpsGcmListenerService$$InjectAdapter() {
    // The third argument false makes this a non-singleton binding, so each get() builds a new
    // service.
    super("com.telterix.nanrenzhuangandroid.push.DpsGcmListenerService", "members/com.telterix.nanrenzhuangandroid.push.DpsGcmListenerService", false, com.telterix.nanrenzhuangandroid.push.DpsGcmListenerService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    _pushService = (Binding<PushService>)linker.requestBinding("com.telterix.nanrenzhuangandroid.push.PushService", DpsGcmListenerService.class, getClass().getClassLoader());
    // Requests the superclass members binding so inherited fields are injected too.
    supertype = (Binding<GcmListenerService>)linker.requestBinding("members/com.google.android.gms.gcm.GcmListenerService", DpsGcmListenerService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies of bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies; the constructor takes no injected parameters.
    injectMembersBindings.add(_pushService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the DpsGcmListenerService.
   */
  @Override
  public DpsGcmListenerService get() {
    // The constructor already injects through the application graph; injectMembers then assigns
    // the same field again.
    DpsGcmListenerService result = new DpsGcmListenerService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given DpsGcmListenerService.
   */
  @Override
  public void injectMembers(DpsGcmListenerService object) {
    object._pushService = _pushService.get();
    // Superclass members are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
