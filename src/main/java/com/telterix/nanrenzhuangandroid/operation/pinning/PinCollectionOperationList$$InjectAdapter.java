/*
 * Sets up Dagger members injection for PinCollectionOperationList. attach looks up one binding for
 * each injected field plus a members binding for OperationList. getDependencies reports all of
 * them as members-injection dependencies. injectMembers copies each binding's value into the
 * target's fields and then hands the object to the OperationList binding. attach must run before
 * injectMembers, because the binding fields stay null until it does.
 */
package com.telterix.nanrenzhuangandroid.operation.pinning;

import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.operation.OperationList;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing member injects of {@link PinCollectionOperationList}.
 */
public final class PinCollectionOperationList$$InjectAdapter extends Binding<PinCollectionOperationList> implements MembersInjector<PinCollectionOperationList> {
  /**
   * Each field pairs with a package-private field of the same name on PinCollectionOperationList.
   * injectMembers writes those fields directly, so they must stay visible from this package.
   */
  private Binding<OperationFactory> _operationFactory;
  private Binding<PinUtils> _pinUtils;
  private Binding<PinManager> _pinManager;
  private Binding<DatabaseUtils> _databaseUtils;
  private Binding<OperationList> supertype;

  public PinCollectionOperationList$$InjectAdapter() {
    // Passes a null provide key and only the members key, so this binding injects into an existing
    // object and never constructs one.
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionOperationList", false, PinCollectionOperationList.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _operationFactory = (Binding<OperationFactory>)linker.requestBinding("com.telterix.nanrenzhuangandroid.operation.OperationFactory", PinCollectionOperationList.class, getClass().getClassLoader());
    _pinUtils = (Binding<PinUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils", PinCollectionOperationList.class, getClass().getClassLoader());
    _pinManager = (Binding<PinManager>)linker.requestBinding("com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager", PinCollectionOperationList.class, getClass().getClassLoader());
    _databaseUtils = (Binding<DatabaseUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.DatabaseUtils", PinCollectionOperationList.class, getClass().getClassLoader());
    // The members/ key asks for the injector of OperationList's own fields, not for an
    // OperationList instance.
    supertype = (Binding<OperationList>)linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.OperationList", PinCollectionOperationList.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings gets nothing because no value is provided; every entry here, the supertype
    // included, is a members-injection dependency.
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_pinUtils);
    injectMembersBindings.add(_pinManager);
    injectMembersBindings.add(_databaseUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PinCollectionOperationList object) {
    object._operationFactory = _operationFactory.get();
    object._pinUtils = _pinUtils.get();
    object._pinManager = _pinManager.get();
    object._databaseUtils = _databaseUtils.get();
    // Delegates to the OperationList members binding so that inherited injected fields are filled
    // too; without this call they would stay unset.
    supertype.injectMembers(object);
  }

}
