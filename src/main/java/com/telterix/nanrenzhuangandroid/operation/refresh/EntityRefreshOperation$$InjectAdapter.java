/*
 * A Dagger members-injection binding for EntityRefreshOperation that supplies its five injected
 * services. attach looks up one binding per service plus Operation's members binding.
 * getDependencies lists all six so the linker resolves them. injectMembers copies each resolved
 * value into the operation's package-visible fields and then lets Operation inject its own
 * members. Subclass adapters reach this class through their "members/" supertype request.
 */
package com.telterix.nanrenzhuangandroid.operation.refresh;

import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.logging.LoggingService;
import com.telterix.nanrenzhuangandroid.model.factory.EntityFactory;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.VersionedEntityMimeTypes;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EntityRefreshOperation$$InjectAdapter extends Binding<EntityRefreshOperation> implements MembersInjector<EntityRefreshOperation> {
  private Binding<HttpUtils> _httpUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<EntityFactory> _entityFactory;
  private Binding<LoggingService> _loggingService;
  private Binding<VersionedEntityMimeTypes> _versionedMimeTypes;
  private Binding<Operation> supertype;

  public EntityRefreshOperation$$InjectAdapter() {
    // The null provide key means this binding cannot create operations; instances are built with
    // new (the constructor takes an entity) and only have fields injected.
    super(null, "members/com.telterix.nanrenzhuangandroid.operation.refresh.EntityRefreshOperation", false, EntityRefreshOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _httpUtils = (Binding<HttpUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.HttpUtils", EntityRefreshOperation.class, getClass().getClassLoader());
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.telterix.nanrenzhuangandroid.configuration.SettingsService", EntityRefreshOperation.class, getClass().getClassLoader());
    _entityFactory = (Binding<EntityFactory>) linker.requestBinding("com.telterix.nanrenzhuangandroid.model.factory.EntityFactory", EntityRefreshOperation.class, getClass().getClassLoader());
    _loggingService = (Binding<LoggingService>) linker.requestBinding("com.telterix.nanrenzhuangandroid.logging.LoggingService", EntityRefreshOperation.class, getClass().getClassLoader());
    _versionedMimeTypes = (Binding<VersionedEntityMimeTypes>) linker.requestBinding("com.telterix.nanrenzhuangandroid.operation.VersionedEntityMimeTypes", EntityRefreshOperation.class, getClass().getClassLoader());
    // The last two arguments mark this as a members-only lookup for the superclass, matching how
    // subclass adapters request this binding.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.telterix.nanrenzhuangandroid.operation.Operation", EntityRefreshOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_httpUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(_versionedMimeTypes);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(EntityRefreshOperation object) {
    // Each get() returns whatever the linked binding provides, so a scoped service resolves to the
    // shared instance and an unscoped one to a new instance.
    object._httpUtils = _httpUtils.get();
    object._settingsService = _settingsService.get();
    object._entityFactory = _entityFactory.get();
    object._loggingService = _loggingService.get();
    object._versionedMimeTypes = _versionedMimeTypes.get();
    // Superclass members are injected last; Operation's fields are therefore set after this
    // class's fields.
    supertype.injectMembers(object);
  }

}
