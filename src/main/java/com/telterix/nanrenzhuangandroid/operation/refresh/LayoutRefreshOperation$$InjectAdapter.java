/*
 * A Dagger members-injection binding for LayoutRefreshOperation. It resolves an entity factory, a
 * background executor and EntityRefreshOperation's members binding. injectMembers sets the layout
 * operation's own two fields and then delegates so the inherited services are filled as well.
 */
package com.telterix.nanrenzhuangandroid.operation.refresh;

import com.telterix.nanrenzhuangandroid.model.factory.EntityFactory;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LayoutRefreshOperation$$InjectAdapter extends Binding<LayoutRefreshOperation> implements MembersInjector<LayoutRefreshOperation> {
  private Binding<EntityFactory> _entityFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<EntityRefreshOperation> supertype;

  public LayoutRefreshOperation$$InjectAdapter() {
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.refresh.LayoutRefreshOperation", false, LayoutRefreshOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _entityFactory = (Binding<EntityFactory>) linker.requestBinding("com.telterix.nanrenzhuangandroid.model.factory.EntityFactory", LayoutRefreshOperation.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor", LayoutRefreshOperation.class, getClass().getClassLoader());
    // A members-only superclass request, so the inherited fields are injected into this same
    // object.
    supertype = (Binding<EntityRefreshOperation>) linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.refresh.EntityRefreshOperation", LayoutRefreshOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LayoutRefreshOperation object) {
    // LayoutRefreshOperation declares its own _entityFactory, which hides the parent's field of
    // that name; this assignment sets only the subclass field.
    object._entityFactory = _entityFactory.get();
    object._executor = _executor.get();
    // The parent binding separately fills the hidden parent _entityFactory and the other inherited
    // services.
    supertype.injectMembers(object);
  }

}
