/*
 * Sets up Dagger members injection for UnpinCollectionOperation. attach resolves bindings for
 * PurgeManager, PinUtils and the Operation members. injectMembers sets the two fields and then
 * lets the Operation binding fill the inherited fields. attach has to run first, because the
 * binding fields start out null.
 */
package com.telterix.nanrenzhuangandroid.operation.pinning;

import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing member injects of {@link UnpinCollectionOperation}.
 */
public final class UnpinCollectionOperation$$InjectAdapter extends Binding<UnpinCollectionOperation> implements MembersInjector<UnpinCollectionOperation> {
  /**
   * These names match package-private fields on UnpinCollectionOperation, which injectMembers
   * assigns directly.
   */
  private Binding<PurgeManager> _purgeManager;
  private Binding<PinUtils> _pinUtils;
  private Binding<Operation> supertype;

  public UnpinCollectionOperation$$InjectAdapter() {
    // The null provide key means this binding injects members of an existing object and does not
    // construct one.
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.pinning.UnpinCollectionOperation", false, UnpinCollectionOperation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _purgeManager = (Binding<PurgeManager>)linker.requestBinding("com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager", UnpinCollectionOperation.class, getClass().getClassLoader());
    _pinUtils = (Binding<PinUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils", UnpinCollectionOperation.class, getClass().getClassLoader());
    supertype = (Binding<Operation>)linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.Operation", UnpinCollectionOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies; getBindings stays empty.
    injectMembersBindings.add(_purgeManager);
    injectMembersBindings.add(_pinUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(UnpinCollectionOperation object) {
    object._purgeManager = _purgeManager.get();
    object._pinUtils = _pinUtils.get();
    // Without this delegation the fields declared on Operation would not be injected.
    supertype.injectMembers(object);
  }

}
