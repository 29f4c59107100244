/*
 * Supplies CollectionDependencyHelper instances through Dagger's runtime linker. attach resolves
 * one binding per injected field by its class-name key. getDependencies reports those six bindings
 * as members-injection dependencies. get builds a helper with the no-argument constructor and then
 * fills its fields through injectMembers. attach must run before get or injectMembers, because
 * those read binding fields that start out null.
 */
package com.telterix.nanrenzhuangandroid.operation.helpers;

import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.model.factory.EntityFactory;
import com.telterix.nanrenzhuangandroid.utils.EntityDeliveryServiceParser;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} adapter for {@link com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper}.
 *
 */
public final class CollectionDependencyHelper$$InjectAdapter extends Binding<CollectionDependencyHelper> implements Provider<CollectionDependencyHelper>, MembersInjector<CollectionDependencyHelper> {
  /**
   * Each field holds the binding for the helper field of the same name, and stays null until
   * attach runs.
   */
  private Binding<EntityDeliveryServiceParser> _entityParser;
  private Binding<EntityFactory> _entityFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<SettingsService> _settingsService;
  private Binding<HttpUtils> _httpUtils;
  private Binding<EntitlementService> _entitlementService;

  public CollectionDependencyHelper$$InjectAdapter() {
    // The first key is the provide key and the second is the members-injection key; the true flag
    // marks the binding as a singleton, matching the @Singleton annotation on the helper.
    super("com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper", "members/com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper", true, CollectionDependencyHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Every key is the fully qualified name of the dependency's class, with the helper class
    // passed as the requester and this adapter's class loader used to resolve it.
    _entityParser = (Binding<EntityDeliveryServiceParser>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.EntityDeliveryServiceParser", CollectionDependencyHelper.class, getClass().getClassLoader());
    _entityFactory = (Binding<EntityFactory>) linker.requestBinding("com.telterix.nanrenzhuangandroid.model.factory.EntityFactory", CollectionDependencyHelper.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor", CollectionDependencyHelper.class, getClass().getClassLoader());
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.telterix.nanrenzhuangandroid.configuration.SettingsService", CollectionDependencyHelper.class, getClass().getClassLoader());
    _httpUtils = (Binding<HttpUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.HttpUtils", CollectionDependencyHelper.class, getClass().getClassLoader());
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.telterix.nanrenzhuangandroid.entitlement.EntitlementService", CollectionDependencyHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve the dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // All six go into the members-injection set and none into getBindings, because the helper's
    // constructor takes no arguments and receives everything through fields.
    injectMembersBindings.add(_entityParser);
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_httpUtils);
    injectMembersBindings.add(_entitlementService);
  }

  @Override
  public CollectionDependencyHelper get() {
    CollectionDependencyHelper result = new CollectionDependencyHelper();
    // The order matters: the object is built first, and its fields are filled only afterwards, so
    // the constructor cannot use any dependency.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CollectionDependencyHelper object) {
    // Each get asks the linked binding for an instance; the assignments do not depend on each
    // other, so their order has no effect.
    object._entityParser = _entityParser.get();
    object._entityFactory = _entityFactory.get();
    object._executor = _executor.get();
    object._settingsService = _settingsService.get();
    object._httpUtils = _httpUtils.get();
    object._entitlementService = _entitlementService.get();
  }
}
