/*
 * Dagger binding that injects CollectionVisibilityCheckOperation. attach looks up the
 * EntitlementService binding and the EntityUpdateCheckOperation members binding, and
 * getDependencies lists both as member-injection dependencies. injectMembers sets
 * _entitlementService and then passes the same object to the supertype binding. Both binding
 * fields stay null until attach runs, so injectMembers depends on attach being called first.
 */
package com.telterix.nanrenzhuangandroid.operation.update;

import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to inject the members of CollectionVisibilityCheckOperation,
 * as well as its supertypes.
 */
public final class CollectionVisibilityCheckOperation$$InjectAdapter extends Binding<CollectionVisibilityCheckOperation> implements MembersInjector<CollectionVisibilityCheckOperation> {
  private Binding<EntitlementService> _entitlementService;
  private Binding<EntityUpdateCheckOperation> supertype;

  public CollectionVisibilityCheckOperation$$InjectAdapter() {
    // The null provide key and the "members/" key mean this binding only fills fields of an
    // instance created elsewhere, and it is not a singleton.
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.update.CollectionVisibilityCheckOperation", false, CollectionVisibilityCheckOperation.class);
  }

  @Override public void attach(Linker linker) {
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.telterix.nanrenzhuangandroid.entitlement.EntitlementService", CollectionVisibilityCheckOperation.class, getClass().getClassLoader());
    supertype = (Binding<EntityUpdateCheckOperation>) linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.update.EntityUpdateCheckOperation", CollectionVisibilityCheckOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(CollectionVisibilityCheckOperation object) {
    object._entitlementService = _entitlementService.get();
    // Supertype injection fills the inherited HTTP, settings, entity factory and MIME-type fields.
    // doWork needs the entity factory from these to build its collection.
    supertype.injectMembers(object);
  }

}
