/*
 * A Dagger members-injection binding for CollectionRefreshOperation. attach resolves the helper
 * binding and the parent class's members binding. getDependencies reports both as member-injection
 * dependencies. injectMembers fills the helper field and then hands the same object to the parent
 * binding. attach has to run first, because both binding fields stay null until it does.
 */
package com.telterix.nanrenzhuangandroid.operation.refresh;

import com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CollectionRefreshOperation$$InjectAdapter extends Binding<CollectionRefreshOperation> implements MembersInjector<CollectionRefreshOperation> {
  private Binding<CollectionDependencyHelper> _helper;
  /**
   * This binding injects the inherited EntityRefreshOperation fields, not a separate instance.
   */
  private Binding<EntityRefreshOperation> supertype;

  public CollectionRefreshOperation$$InjectAdapter() {
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.refresh.CollectionRefreshOperation", false, CollectionRefreshOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _helper = (Binding<CollectionDependencyHelper>) linker.requestBinding("com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper", CollectionRefreshOperation.class, getClass().getClassLoader());
    // The "members/" key requests EntityRefreshOperation's field injector instead of a provider,
    // so the inherited @Inject fields are filled on this same object.
    supertype = (Binding<EntityRefreshOperation>) linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.refresh.EntityRefreshOperation", CollectionRefreshOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_helper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CollectionRefreshOperation object) {
    object._helper = _helper.get();
    // Delegating after the own field is set continues the chain up through EntityRefreshOperation
    // to Operation.
    supertype.injectMembers(object);
  }

}
