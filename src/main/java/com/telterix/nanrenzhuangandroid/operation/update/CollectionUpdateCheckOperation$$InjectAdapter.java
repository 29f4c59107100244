/*
 * Dagger member-injection binding for CollectionUpdateCheckOperation. attach resolves the
 * CollectionDependencyHelper binding and the EntityUpdateCheckOperation members binding, and
 * getDependencies reports both to the linker. injectMembers fills _helper on an existing instance
 * and then hands the same object to the supertype binding so its inherited fields are set too.
 * Both binding fields are null until attach runs, so attach must be called before injectMembers.
 */
package com.telterix.nanrenzhuangandroid.operation.update;

import com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to inject the members of CollectionUpdateCheckOperation,
 * as well as its supertypes.
 */
public final class CollectionUpdateCheckOperation$$InjectAdapter extends Binding<CollectionUpdateCheckOperation> implements MembersInjector<CollectionUpdateCheckOperation> {
  private Binding<CollectionDependencyHelper> _helper;
  private Binding<EntityUpdateCheckOperation> supertype;

  public CollectionUpdateCheckOperation$$InjectAdapter() {
    // The null provide key and the "members/" key mean this binding only fills fields of an
    // instance built elsewhere, and the false flag makes it non-singleton.
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.update.CollectionUpdateCheckOperation", false, CollectionUpdateCheckOperation.class);
  }

  @Override public void attach(Linker linker) {
    _helper = (Binding<CollectionDependencyHelper>) linker.requestBinding("com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper", CollectionUpdateCheckOperation.class, getClass().getClassLoader());
    supertype = (Binding<EntityUpdateCheckOperation>) linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.update.EntityUpdateCheckOperation", CollectionUpdateCheckOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_helper);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(CollectionUpdateCheckOperation object) {
    object._helper = _helper.get();
    // The own field is set first, then the supertype binding fills the inherited service fields on
    // the same object.
    supertype.injectMembers(object);
  }

}
