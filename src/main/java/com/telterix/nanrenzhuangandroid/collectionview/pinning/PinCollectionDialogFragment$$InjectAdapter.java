/*
 * Lets Dagger construct a PinCollectionDialogFragment and inject its four fields. attach asks the
 * linker for a binding per dependency, keyed by the type's full class name. getDependencies lists
 * those bindings as members-injection dependencies so they are linked first. injectMembers copies
 * one instance from each binding into the fragment, and get does the same for a freshly
 * constructed fragment.
 */
package com.telterix.nanrenzhuangandroid.collectionview.pinning;

import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link PinCollectionDialogFragment}'s members.
 */
public final  class PinCollectionDialogFragment$$InjectAdapter extends Binding<PinCollectionDialogFragment>
    implements MembersInjector<PinCollectionDialogFragment>, Provider<PinCollectionDialogFragment> {
  /**
   * All four remain null until attach has run, which must precede get or injectMembers.
   */
  private Binding<PinManager> _pinManager;
  private Binding<BackgroundExecutor> _executor;
  private Binding<CollectionEvents> _collectionEvents;
  private Binding<DatabaseUtils> _databaseUtils;

  public PinCollectionDialogFragment$$InjectAdapter() {
    // The false flag makes this a non-singleton binding, so each get returns a new fragment.
    super("com.telterix.nanrenzhuangandroid.collectionview.pinning.PinCollectionDialogFragment", "members/com.telterix.nanrenzhuangandroid.collectionview.pinning.PinCollectionDialogFragment", false, PinCollectionDialogFragment.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The fragment class is given as the requester and this adapter's class loader is used to
    // resolve the dependency.
    _pinManager = (Binding<PinManager>) linker.requestBinding("com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager", PinCollectionDialogFragment.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor", PinCollectionDialogFragment.class, getClass().getClassLoader());
    _collectionEvents = (Binding<CollectionEvents>) linker.requestBinding("com.telterix.nanrenzhuangandroid.analytics.CollectionEvents", PinCollectionDialogFragment.class, getClass().getClassLoader());
    _databaseUtils = (Binding<DatabaseUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.DatabaseUtils", PinCollectionDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings since construction takes no arguments; every dependency is
    // needed only for field injection.
    injectMembersBindings.add(_pinManager);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_collectionEvents);
    injectMembersBindings.add(_databaseUtils);
  }

  @Override
  public PinCollectionDialogFragment get() {
    // Built with the no-argument constructor and filled before it is returned.
    PinCollectionDialogFragment result = new PinCollectionDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PinCollectionDialogFragment object) {
    // Whether each get yields a new or shared instance depends on that dependency's binding, not
    // on this adapter.
    object._pinManager = _pinManager.get();
    object._executor = _executor.get();
    object._collectionEvents = _collectionEvents.get();
    object._databaseUtils = _databaseUtils.get();
  }

}
