/*
 * Dagger binding that supplies FileUtils to a SharedResourcePurgeOperation. attach must be called
 * first to resolve the FileUtils binding and the AbstractPurgeOperation members binding.
 * getDependencies then declares both as members dependencies, and injectMembers sets the field and
 * forwards the object so the supertype's members are injected too.
 */
package com.telterix.nanrenzhuangandroid.operation.purge;

import com.telterix.nanrenzhuangandroid.utils.FileUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation for {@code SharedResourcePurgeOperation}.
 */
public final class SharedResourcePurgeOperation$$InjectAdapter extends Binding<SharedResourcePurgeOperation> implements MembersInjector<SharedResourcePurgeOperation> {
  private Binding<FileUtils> _fileUtils;
  private Binding<AbstractPurgeOperation> supertype;

  public SharedResourcePurgeOperation$$InjectAdapter() {
    // The provide key is null, so this binding cannot create instances. It only injects into ones
    // already built with a SharedResource.
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.purge.SharedResourcePurgeOperation", false, SharedResourcePurgeOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.FileUtils", SharedResourcePurgeOperation.class, getClass().getClassLoader());
    supertype = (Binding<AbstractPurgeOperation>) linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.purge.AbstractPurgeOperation", SharedResourcePurgeOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SharedResourcePurgeOperation object) {
    // Direct assignment to the package-private field relies on this class being in the operation's
    // package.
    object._fileUtils = _fileUtils.get();
    supertype.injectMembers(object);
  }

}
