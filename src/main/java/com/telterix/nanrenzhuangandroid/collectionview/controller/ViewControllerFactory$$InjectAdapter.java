/*
 * Builds and fills ViewControllerFactory for the Dagger 1 object graph. The linker first calls
 * attach, which looks up one binding per dependency using its fully qualified class-name key.
 * getDependencies then reports all of these bindings as member-injection dependencies, since the
 * constructor takes no arguments. get creates a bare instance through the no-argument constructor
 * and hands it to injectMembers, which copies the value from each looked-up binding into the
 * matching field of the new object. attach must run before the other three methods, because until
 * then every binding field is null.
 */
package com.telterix.nanrenzhuangandroid.collectionview.controller;

import com.telterix.nanrenzhuangandroid.analytics.ArticleEvents;
import com.telterix.nanrenzhuangandroid.analytics.BannerEvents;
import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.analytics.SearchEvents;
import com.telterix.nanrenzhuangandroid.analytics.metrics.ReferralMetrics;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationModel;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.NetworkUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;
import com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for
 * {@link com.telterix.nanrenzhuangandroid.collectionview.controller.ViewControllerFactory}.  This "injects"
 * {@code ViewControllerFactory} members in addition to instantiating it, making it
 * usable as both a {@code Binding} and a {@code MembersInjector}.
 */
public final class ViewControllerFactory$$InjectAdapter
	extends Binding<ViewControllerFactory>
	implements MembersInjector<ViewControllerFactory>, Provider<ViewControllerFactory>
{
	private Binding<SignalFactory> _signalFactory;
	private Binding<ArticleViewUtils> _articleViewUtils;
	private Binding<SettingsService> _settingsService;
	private Binding<ThreadUtils> _threadUtils;
	private Binding<BackgroundExecutor> _executor;
	private Binding<DeviceUtils> _deviceUtils;
	private Binding<ViewFactory> _viewFactory;
	private Binding<NetworkUtils> _networkUtils;
	private Binding<CollectionEvents> _collectionEvents;
	private Binding<ArticleEvents> _articleEvents;
	private Binding<BannerEvents> _bannerEvents;
	private Binding<ReferralMetrics> _referralMetrics;
	private Binding<EntitlementService> _entitlementService;
	private Binding<AuthenticationModel> _authenticationModel;
	private Binding<OperationFactory> _operationFactory;
	private Binding<PreferencesService> _preferencesService;
	private Binding<PurgeManager> _purgeManager;
	private Binding<SearchEvents> _searchEvents;
	private Binding<PinManager> _pinManager;

	public ViewControllerFactory$$InjectAdapter()
	{
		// The first key names the type for provision and the second, with the members/ prefix,
		// names it for member injection, which is why this adapter serves both roles. The boolean
		// marks the binding as a singleton, matching @Singleton on ViewControllerFactory, and the
		// class is recorded as the requester.
		super(
			"com.telterix.nanrenzhuangandroid.collectionview.controller.ViewControllerFactory",
			"members/com.telterix.nanrenzhuangandroid.collectionview.controller.ViewControllerFactory", true,
			ViewControllerFactory.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker)
	{
		// Each key is the fully qualified name of the dependency type, so it must match the key
		// under which that type is provided. Renaming or moving one of these types without
		// updating its string here breaks linking. ViewControllerFactory is passed as the
		// requester, and this adapter's class loader resolves the type.
		_signalFactory = (Binding<SignalFactory>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.signal.SignalFactory", ViewControllerFactory.class, getClass().getClassLoader());
		_articleViewUtils = (Binding<ArticleViewUtils>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewUtils", ViewControllerFactory.class,
			getClass().getClassLoader());
		_settingsService = (Binding<SettingsService>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.configuration.SettingsService", ViewControllerFactory.class,
			getClass().getClassLoader());
		_threadUtils = (Binding<ThreadUtils>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils", ViewControllerFactory.class, getClass().getClassLoader());
		_executor = (Binding<BackgroundExecutor>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor", ViewControllerFactory.class,
			getClass().getClassLoader());
		_deviceUtils = (Binding<DeviceUtils>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.utils.DeviceUtils", ViewControllerFactory.class, getClass().getClassLoader());
		_viewFactory = (Binding<ViewFactory>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory", ViewControllerFactory.class,
			getClass().getClassLoader());
		_networkUtils = (Binding<NetworkUtils>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.utils.NetworkUtils", ViewControllerFactory.class,
			getClass().getClassLoader());
		_collectionEvents = (Binding<CollectionEvents>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.analytics.CollectionEvents", ViewControllerFactory.class,
			getClass().getClassLoader());
		_articleEvents = (Binding<ArticleEvents>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.analytics.ArticleEvents", ViewControllerFactory.class,
			getClass().getClassLoader());
		_bannerEvents = (Binding<BannerEvents>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.analytics.BannerEvents", ViewControllerFactory.class,
			getClass().getClassLoader());
		_referralMetrics = (Binding<ReferralMetrics>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.analytics.metrics.ReferralMetrics", ViewControllerFactory.class,
			getClass().getClassLoader());
		_entitlementService = (Binding<EntitlementService>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.entitlement.EntitlementService", ViewControllerFactory.class,
			getClass().getClassLoader());
		_authenticationModel = (Binding<AuthenticationModel>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.auth.AuthenticationModel", ViewControllerFactory.class,
			getClass().getClassLoader());
		_operationFactory = (Binding<OperationFactory>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.operation.OperationFactory", ViewControllerFactory.class,
			getClass().getClassLoader());
		_preferencesService = (Binding<PreferencesService>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.utils.PreferencesService", ViewControllerFactory.class, getClass()
				.getClassLoader());
		_purgeManager = (Binding<PurgeManager>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager", ViewControllerFactory.class, getClass()
				.getClassLoader());
		_searchEvents = (Binding<SearchEvents>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.analytics.SearchEvents", ViewControllerFactory.class,
			getClass().getClassLoader());
		// The order of these requests carries no meaning, since each result is stored in its own
		// field and read independently later.
		_pinManager = (Binding<PinManager>) linker.requestBinding(
			"com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager", ViewControllerFactory.class,
			getClass().getClassLoader());
	}

	/**
	 * Used internally get the complete set of direct dependencies for this
	 * binding.  This method is called at the discretion of its linked Binding.
	 */
	@Override
	public void getDependencies(
		Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Every dependency goes into injectMembersBindings and none into getBindings, because
		// ViewControllerFactory is built with its empty constructor and receives all nineteen
		// collaborators through fields. A binding left out here is not reported to the linker as
		// something this binding needs.
		injectMembersBindings.add(_signalFactory);
		injectMembersBindings.add(_articleViewUtils);
		injectMembersBindings.add(_settingsService);
		injectMembersBindings.add(_threadUtils);
		injectMembersBindings.add(_executor);
		injectMembersBindings.add(_deviceUtils);
		injectMembersBindings.add(_viewFactory);
		injectMembersBindings.add(_networkUtils);
		injectMembersBindings.add(_collectionEvents);
		injectMembersBindings.add(_articleEvents);
		injectMembersBindings.add(_bannerEvents);
		injectMembersBindings.add(_referralMetrics);
		injectMembersBindings.add(_entitlementService);
		injectMembersBindings.add(_authenticationModel);
		injectMembersBindings.add(_operationFactory);
		injectMembersBindings.add(_preferencesService);
		injectMembersBindings.add(_purgeManager);
		injectMembersBindings.add(_searchEvents);
		injectMembersBindings.add(_pinManager);
	}

	/**
	 * Returns a fully-injected instance of this binding's key.  This method is
	 * called at the discretion of its linked Binding.
	 */
	@Override
	public ViewControllerFactory get()
	{
		// This method constructs a new object on every call. The constructor does nothing, so the
		// instance has only null collaborators until injectMembers fills its fields.
		ViewControllerFactory result = new ViewControllerFactory();
		// Must run before returning, so callers never receive a factory whose create methods would
		// read null services.
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * satisfying its' dependencies.  This method is called at the discretion
	 * of its linked MembersInjectorBinding.
	 */
	@Override
	public void injectMembers(ViewControllerFactory object)
	{
		// Fields are assigned directly rather than through setters. This works because
		// ViewControllerFactory declares them package-private and this adapter lives in the same
		// package. Each binding's get() is called once per injected object.
		object._signalFactory = _signalFactory.get();
		object._articleViewUtils = _articleViewUtils.get();
		object._settingsService = _settingsService.get();
		object._threadUtils = _threadUtils.get();
		object._executor = _executor.get();
		object._deviceUtils = _deviceUtils.get();
		object._viewFactory = _viewFactory.get();
		object._networkUtils = _networkUtils.get();
		object._collectionEvents = _collectionEvents.get();
		object._articleEvents = _articleEvents.get();
		object._bannerEvents = _bannerEvents.get();
		object._referralMetrics = _referralMetrics.get();
		object._entitlementService = _entitlementService.get();
		object._authenticationModel = _authenticationModel.get();
		object._operationFactory = _operationFactory.get();
		object._preferencesService = _preferencesService.get();
		object._purgeManager = _purgeManager.get();
		object._searchEvents = _searchEvents.get();
		// Assignment order does not matter: the factory's constructor has already run, and it
		// reads these fields only when its create methods are called.
		object._pinManager = _pinManager.get();
	}
}
