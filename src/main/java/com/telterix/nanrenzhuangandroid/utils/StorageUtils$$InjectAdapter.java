/*
 * Dagger binding that builds and injects StorageUtils. attach must run first: it resolves the
 * seven bindings this adapter holds, and get and injectMembers dereference them. get passes the
 * four constructor dependencies to the StorageUtils constructor and then fills the three @Inject
 * fields, so those fields are still null while the constructor runs. getDependencies reports the
 * same split, with constructor bindings under getBindings and field bindings under
 * injectMembersBindings.
 */
package com.telterix.nanrenzhuangandroid.utils;

import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<StorageUtils>} implementation which provides {@link StorageUtils} instances
 * and injects their members.
 */
public final class StorageUtils$$InjectAdapter extends Binding<StorageUtils>
    implements Provider<StorageUtils>, MembersInjector<StorageUtils> {
  /**
   * Filled by attach; these four feed the StorageUtils constructor.
   */
  private Binding<SharedPreferencesFactory> sharedPreferencesFactoryBinding;
  private Binding<BackgroundExecutor> backgroundExecutorBinding;
  private Binding<SignalFactory> signalFactoryBinding;
  private Binding<ActivityLifecycleService> activityLifecycleServiceBinding;
  /**
   * Filled by attach; these three are assigned straight to package-private fields of StorageUtils,
   * which this adapter can reach because it sits in the same package.
   */
  private Binding<DeviceUtils> deviceUtilsBinding;
  private Binding<FileUtils> fileUtilsBinding;
  private Binding<StorageLocationFactory> storageLocationFactoryBinding;

  public StorageUtils$$InjectAdapter() {
    // Both a provide key and a members key are given, so the binding creates instances and injects
    // members; true makes it a singleton, matching @Singleton on StorageUtils.
    super("com.telterix.nanrenzhuangandroid.utils.StorageUtils", "members/com.telterix.nanrenzhuangandroid.utils.StorageUtils", true,
        StorageUtils.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup is by fully qualified class name, with StorageUtils passed as the requiring
    // type.
    sharedPreferencesFactoryBinding = (Binding<SharedPreferencesFactory>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.SharedPreferencesFactory", StorageUtils.class, getClass().getClassLoader());
    backgroundExecutorBinding = (Binding<BackgroundExecutor>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor", StorageUtils.class, getClass().getClassLoader());
    signalFactoryBinding = (Binding<SignalFactory>)linker.requestBinding("com.telterix.nanrenzhuangandroid.signal.SignalFactory", StorageUtils.class, getClass().getClassLoader());
    activityLifecycleServiceBinding = (Binding<ActivityLifecycleService>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService", StorageUtils.class, getClass().getClassLoader());
    deviceUtilsBinding = (Binding<DeviceUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.DeviceUtils", StorageUtils.class, getClass().getClassLoader());
    fileUtilsBinding = (Binding<FileUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.FileUtils", StorageUtils.class, getClass().getClassLoader());
    storageLocationFactoryBinding = (Binding<StorageLocationFactory>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.StorageLocationFactory", StorageUtils.class, getClass().getClassLoader());
  }

  /**
   * Visits the dependencies of this type.
   *
   * @param getBindings Set of dependencies for injection.
   * @param injectMembersBindings Set of dependencies for which members should be injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go to getBindings, since they are needed to create the instance.
    getBindings.add(sharedPreferencesFactoryBinding);
    getBindings.add(backgroundExecutorBinding);
    getBindings.add(signalFactoryBinding);
    getBindings.add(activityLifecycleServiceBinding);
    // Field dependencies go to injectMembersBindings, since they are needed only for member
    // injection.
    injectMembersBindings.add(deviceUtilsBinding);
    injectMembersBindings.add(fileUtilsBinding);
    injectMembersBindings.add(storageLocationFactoryBinding);
  }

  /**
   * Returns a new {@link StorageUtils} with its members injected.
   */
  @Override
  public StorageUtils get() {
    // Arguments follow the constructor's parameter order.
    StorageUtils result = new StorageUtils(sharedPreferencesFactoryBinding.get(), backgroundExecutorBinding.get(), signalFactoryBinding.get(), activityLifecycleServiceBinding.get());
    // Fields are injected after construction, so the constructor cannot rely on _deviceUtils,
    // _fileUtils or _storageLocationFactory.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * using the current bindings.
   */
  @Override
  public void injectMembers(StorageUtils object) {
    object._deviceUtils = deviceUtilsBinding.get();
    object._fileUtils = fileUtilsBinding.get();
    object._storageLocationFactory = storageLocationFactoryBinding.get();
  }
}
