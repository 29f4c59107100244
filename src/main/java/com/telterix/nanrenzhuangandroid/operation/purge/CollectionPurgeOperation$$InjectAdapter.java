/*
 * Dagger binding that injects FileUtils into a CollectionPurgeOperation. attach resolves the
 * FileUtils binding and the members binding of AbstractPurgeOperation, getDependencies lists both
 * under member injection only, and injectMembers assigns the field and then delegates to the
 * supertype binding. Calling injectMembers before attach dereferences null bindings.
 */
package com.telterix.nanrenzhuangandroid.operation.purge;

import com.telterix.nanrenzhuangandroid.utils.FileUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation for {@code CollectionPurgeOperation}.
 */
public final class CollectionPurgeOperation$$InjectAdapter extends Binding<CollectionPurgeOperation> implements MembersInjector<CollectionPurgeOperation> {
  private Binding<FileUtils> _fileUtils;
  private Binding<AbstractPurgeOperation> supertype;

  public CollectionPurgeOperation$$InjectAdapter() {
    // With a null provide key, instances come from the constructor that takes a
    // FilteredCollection, and this binding only fills their members.
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.purge.CollectionPurgeOperation", false, CollectionPurgeOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.FileUtils", CollectionPurgeOperation.class, getClass().getClassLoader());
    supertype = (Binding<AbstractPurgeOperation>) linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.purge.AbstractPurgeOperation", CollectionPurgeOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CollectionPurgeOperation object) {
    object._fileUtils = _fileUtils.get();
    // Hands the same object on so that AbstractPurgeOperation's own members are injected after the
    // field above.
    supertype.injectMembers(object);
  }

}
