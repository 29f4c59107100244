package com.telterix.nanrenzhuangandroid.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<StorageLocation>} implementation which injects the members of {@link StorageLocation}.
 */
public final class StorageLocation$$InjectAdapter extends Binding<StorageLocation>
    implements MembersInjector<StorageLocation> {
  private Binding<StorageUtils> _storageUtils;
  private Binding<FileUtils> _fileUtils;

  /**
   * A null provide key means this binding can only inject members into an existing instance, as
   * the constructor's inject(this) does. False marks it unscoped.
   */
  public StorageLocation$$InjectAdapter() {
    super(null, "members/com.telterix.nanrenzhuangandroid.utils.StorageLocation", false,
        StorageLocation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key must be the fully qualified name of the field's type. Bindings are resolved with
    // this adapter's class loader.
    _storageUtils = (Binding<StorageUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.StorageUtils", StorageLocation.class, getClass().getClassLoader());
    _fileUtils = (Binding<FileUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.FileUtils", StorageLocation.class, getClass().getClassLoader());
  }

  /**
   * Visits the dependencies of this type.
   *
   * @param getBindings unused.
   * @param injectMembersBindings Set of dependencies for which members should be injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_fileUtils);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * using the current bindings.
   */
  @Override
  public void injectMembers(StorageLocation object) {
    // Assigns the fields directly, so they must stay visible within the package.
    object._storageUtils = _storageUtils.get();
    object._fileUtils = _fileUtils.get();
  }
}
