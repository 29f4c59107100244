/*
 * Dagger binding that builds ApplicationDownloadManager by constructor injection. attach asks the
 * linker for bindings of the three constructor dependencies, getDependencies reports them for
 * graph checking, and get builds the instance from their values. attach must run before get, or
 * the binding fields are still null.
 */
package com.telterix.nanrenzhuangandroid.operation.article;

import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.operation.prefetch.PrefetchManager;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationDownloadManager$$InjectAdapter extends Binding<ApplicationDownloadManager>
    implements Provider<ApplicationDownloadManager> {
  private Binding<ThreadUtils> threadUtils;
  private Binding<PinManager> pinManager;
  private Binding<PrefetchManager> prefetchManager;

  public ApplicationDownloadManager$$InjectAdapter() {
    // The key strings must match the class's full name, and true marks the binding as a singleton.
    super("com.telterix.nanrenzhuangandroid.operation.article.ApplicationDownloadManager",
        "members/com.telterix.nanrenzhuangandroid.operation.article.ApplicationDownloadManager",
        true, ApplicationDownloadManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    threadUtils = (Binding<ThreadUtils>) linker.requestBinding(
        "com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils", ApplicationDownloadManager.class, getClass().getClassLoader());
    pinManager = (Binding<PinManager>) linker.requestBinding(
        "com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager", ApplicationDownloadManager.class, getClass().getClassLoader());
    prefetchManager = (Binding<PrefetchManager>) linker.requestBinding(
        "com.telterix.nanrenzhuangandroid.operation.prefetch.PrefetchManager", ApplicationDownloadManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the provision set is filled, since every dependency is a constructor argument and none
    // is injected into fields.
    getBindings.add(threadUtils);
    getBindings.add(pinManager);
    getBindings.add(prefetchManager);
  }

  @Override
  public ApplicationDownloadManager get() {
    // Argument order follows the constructor's parameter order.
    ApplicationDownloadManager result = new ApplicationDownloadManager(threadUtils.get(), pinManager.get(), prefetchManager.get());
    return result;
  }

}
