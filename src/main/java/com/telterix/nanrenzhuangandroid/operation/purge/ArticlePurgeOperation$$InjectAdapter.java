/*
 * Dagger binding that fills the injected FileUtils field of an ArticlePurgeOperation. attach looks
 * up the FileUtils binding and the AbstractPurgeOperation members binding, getDependencies reports
 * both as member dependencies, and injectMembers sets the field before passing the object to the
 * supertype binding. attach must run before injectMembers, or both bindings are still null.
 */
package com.telterix.nanrenzhuangandroid.operation.purge;

import com.telterix.nanrenzhuangandroid.utils.FileUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation for {@code ArticlePurgeOperation}.
 */
public final class ArticlePurgeOperation$$InjectAdapter extends Binding<ArticlePurgeOperation> implements MembersInjector<ArticlePurgeOperation> {
  private Binding<FileUtils> _fileUtils;
  private Binding<AbstractPurgeOperation> supertype;

  public ArticlePurgeOperation$$InjectAdapter() {
    // The provide key is null, so this binding only injects members into operations built
    // elsewhere with their Article argument.
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.purge.ArticlePurgeOperation", false, ArticlePurgeOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.FileUtils", ArticlePurgeOperation.class, getClass().getClassLoader());
    supertype = (Binding<AbstractPurgeOperation>) linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.purge.AbstractPurgeOperation", ArticlePurgeOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ArticlePurgeOperation object) {
    // Writes the package-private field directly, which works only because this class sits in the
    // same package.
    object._fileUtils = _fileUtils.get();
    supertype.injectMembers(object);
  }

}
