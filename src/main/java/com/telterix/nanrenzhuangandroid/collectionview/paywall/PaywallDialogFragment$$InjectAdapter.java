/*
 * Gives Dagger a way to build a PaywallDialogFragment and fill its four injected fields. The
 * linker first calls attach, which resolves a binding for each dependency by its fully qualified
 * type key. getDependencies then reports those bindings as members-injection dependencies, so the
 * graph links them before use. get and injectMembers take an instance from each binding and assign
 * it to the fragment's package-private fields.
 */
package com.telterix.nanrenzhuangandroid.collectionview.paywall;

import com.telterix.nanrenzhuangandroid.auth.AuthenticationModel;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link PaywallDialogFragment}'s members.
 */
public final  class PaywallDialogFragment$$InjectAdapter extends Binding<PaywallDialogFragment>
    implements MembersInjector<PaywallDialogFragment>, Provider<PaywallDialogFragment> {
  /**
   * Each binding stays null until attach runs, so get and injectMembers depend on the linker
   * attaching this adapter first.
   */
  private Binding<ViewFactory> _viewFactory;
  private Binding<AuthenticationModel> _authenticationModel;
  private Binding<EntitlementService> _entitlementService;
  private Binding<DatabaseUtils> _databaseUtils;

  public PaywallDialogFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members key; false marks the binding as
    // not a singleton, so every get builds a new fragment.
    super("com.telterix.nanrenzhuangandroid.collectionview.paywall.PaywallDialogFragment", "members/com.telterix.nanrenzhuangandroid.collectionview.paywall.PaywallDialogFragment", false, PaywallDialogFragment.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the fragment class as the requester and passes this adapter's class
    // loader for resolving the dependency.
    _viewFactory = (Binding<ViewFactory>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory", PaywallDialogFragment.class, getClass().getClassLoader());
    _authenticationModel = (Binding<AuthenticationModel>) linker.requestBinding("com.telterix.nanrenzhuangandroid.auth.AuthenticationModel", PaywallDialogFragment.class, getClass().getClassLoader());
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.telterix.nanrenzhuangandroid.entitlement.EntitlementService", PaywallDialogFragment.class, getClass().getClassLoader());
    _databaseUtils = (Binding<DatabaseUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.DatabaseUtils", PaywallDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go only into the members-injection set because the fragment is built with its
    // no-argument constructor and needs none of them to construct.
    injectMembersBindings.add(_viewFactory);
    injectMembersBindings.add(_authenticationModel);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_databaseUtils);
  }

  @Override
  public PaywallDialogFragment get() {
    PaywallDialogFragment result = new PaywallDialogFragment();
    // The new fragment has its fields filled before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PaywallDialogFragment object) {
    // Each get may create a new object or return a held one, depending on that dependency's own
    // binding.
    object._viewFactory = _viewFactory.get();
    object._authenticationModel = _authenticationModel.get();
    object._entitlementService = _entitlementService.get();
    object._databaseUtils = _databaseUtils.get();
  }

}
