/*
 * Supplies the application-wide objects for a Dagger 1 graph: the application under three types,
 * its resources and graph, a database open helper, an HTTP client, a JSON factory, a scheduled
 * thread pool, connectivity and referral metrics, and the authentication and purchasing services.
 * Six provider methods read the MainApplication given to the constructor, so those need the module
 * built with that constructor. Methods marked @Singleton produce one shared result per graph; the
 * rest run on every injection. The annotation lists the types the graph may inject and those whose
 * static fields it fills.
 */
package com.telterix.nanrenzhuangandroid;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.squareup.okhttp.OkHttpClient;
import com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker;
import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.analytics.metrics.ReferralMetrics;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationProvider;
import com.telterix.nanrenzhuangandroid.auth.WebViewAuthenticationFragment;
import com.telterix.nanrenzhuangandroid.browseview.view.UpdatePill;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionFragment;
import com.telterix.nanrenzhuangandroid.collectionview.paywall.PaywallDialogFragment;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinCollectionDialogFragment;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinNotificationService;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils;
import com.telterix.nanrenzhuangandroid.collectionview.view.SplashScreenView;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.content.ScrollView2D;
import com.telterix.nanrenzhuangandroid.content.overlays.AnimatorSetFactory;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.CollectionChunks;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.model.Entity;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.Publication;
import com.telterix.nanrenzhuangandroid.model.SharedResource;
import com.telterix.nanrenzhuangandroid.model.enums.Marketplace;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.model.preflight.MasterAccount;
import com.telterix.nanrenzhuangandroid.model.preflight.PreflightPublication;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.operation.collection.CollectionElementsDownloadOperationBucket;
import com.telterix.nanrenzhuangandroid.operation.collection.CollectionLoadMoreElementsOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.ClearPinFlagsOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionOperationList;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionPagedChunksOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.SetPinInProgressOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.SetPinnedOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.SetPinnedWithErrorOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.UnpinCollectionOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.ArticlePurgeOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.CollectionPurgeOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager;
import com.telterix.nanrenzhuangandroid.operation.purge.SharedResourcePurgeOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.UpdateAccessedTimeOperation;
import com.telterix.nanrenzhuangandroid.persistence.ApplicationOpenHelper;
import com.telterix.nanrenzhuangandroid.preflightview.PreflightModel;
import com.telterix.nanrenzhuangandroid.preflightview.PreflightProjectsAdapter;
import com.telterix.nanrenzhuangandroid.preflightview.PreflightProjectsFragment;
import com.telterix.nanrenzhuangandroid.purchasing.GooglePurchasingService;
import com.telterix.nanrenzhuangandroid.purchasing.PurchasingService;
import com.telterix.nanrenzhuangandroid.push.DpsGcmListenerService;
import com.telterix.nanrenzhuangandroid.push.PushService;
import com.telterix.nanrenzhuangandroid.push.RegistrationIntentService;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService;
import com.telterix.nanrenzhuangandroid.utils.AlertUtils;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.ExceptionUtils;
import com.telterix.nanrenzhuangandroid.utils.FileUtils;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;
import com.telterix.nanrenzhuangandroid.utils.NetworkUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;
import com.telterix.nanrenzhuangandroid.utils.SharedPreferencesFactory;
import com.telterix.nanrenzhuangandroid.utils.StorageLocation;
import com.telterix.nanrenzhuangandroid.utils.StorageLocationFactory;
import com.telterix.nanrenzhuangandroid.utils.StorageUtils;
import com.telterix.nanrenzhuangandroid.utils.TimeUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;
import com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory;
import com.telterix.nanrenzhuangandroid.web.WebViewUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@dagger.Module(
		library   = true,
		// Classes this module injects
		injects = {
				// application-scope
				ActivityLifecycleService.class,
				AlertUtils.class,
				AnalyticsTracker.class,
				ApplicationOpenHelper.class,

				// ARTICLE
				Article.class,
				ArticlePurgeOperation.class,

				// AUTHENTICATION

				// BACKDOOR

				// Background

				// Background Executor
				BackgroundExecutor.class,

				// BANNER

				// BINDING

				// Bitmap

				// BROWSE

				// Button

				// CARD

				// COLLECTION ROOT
				ClearPinFlagsOperation.class,
				Collection.class,
				CollectionActivity.class,

				// COLLECTION CACHING
				CollectionChunks.class,
				CollectionElement.class,
				CollectionElementsDownloadOperationBucket.class,
				CollectionEvents.class,
				CollectionFragment.class,
				CollectionLoadMoreElementsOperation.class,
				CollectionPurgeOperation.class,

				// COLLECTION VIEW
				ContentElement.class,

				// CONTENT

				// CQM

				// CROSSFADE VIEW

				// CUSTOM VIDEO

				// DATABASE
				DatabaseUtils.class,

				// Device
				DeviceUtils.class,

				// DPS
				DpsGcmListenerService.class,

				// Drawer

				// Entitlement
				EntitlementService.class,

				// Entity
				Entity.class,

				// Extensibility

				// File
				FileUtils.class,

				// Filtered Collection
				FilteredCollection.class,

				// Fixed Layout

				// Folio Exception
				ExceptionUtils.class,

				// Fonts

				// Fullscreen Video

				// HTML

				// HTTP
				HttpUtils.class,

				// IMAGE

				// In App Browser

				// Invalidate Lifecycle Button

				// Javascript

				// LAYOUT

				// Logging

				// MANIFEST

				// MASTER ACCOUNT
				MasterAccount.class,

				// Media

				// Memory

				// Metering

				// Model Cache

				// MULTISTATE

				// NAVIGATION

				// Network
				NetworkUtils.class,

				// Notification Helper

				// OPERATIONS
				OperationFactory.class,

				// OPERATION PROGRESS

				// OVERLAY BINDINGS

				// PAGED CHUNK

				// Paywall
				PaywallDialogFragment.class,

				// PDF

				// PEEKABOO

				// PERSISTENCE

				// PINING
				PinCollectionPagedChunksOperation.class,
				PinCollectionDialogFragment.class,
				PinCollectionOperationList.class,
				PinManager.class,
				PinNotificationService.class,
				PinUtils.class,

				// Preferences
				PreferencesService.class,

				// PREFETCH

				// PREFLIGHT
				PreflightModel.class,
				PreflightProjectsAdapter.class,
				PreflightProjectsFragment.class,
				PreflightPublication.class,

				// Proofing

				// Publication
				Publication.class,

				// PURCHASE

				// PURGE
				PurgeManager.class,

				// Push
				PushService.class,
				RegistrationIntentService.class,

				// RENDERER


				// Slideshow

				// Scroller
				ScrollView2D.class,

				// SDCARD

				// Search

				// PINNING
				SetPinInProgressOperation.class,
				SetPinnedOperation.class,
				SetPinnedWithErrorOperation.class,

				// Settings
				SettingsService.class,

				// SHARED PREFERENCES
				SharedPreferencesFactory.class,

				// SHARED RESOURCE
				SharedResource.class,
				SharedResourcePurgeOperation.class,

				// SIGNAL
				SignalFactory.class,

				// SIGN IN

				// SOCIAL SHARE

				// Splash Screen
				SplashScreenView.class,

				// Storage
				StorageLocation.class,
				StorageLocationFactory.class,
				StorageUtils.class,

				// Slideshow Animator

				// Streams


				// Threading
				ThreadUtils.class,

				// Time
				TimeUtils.class,

				// UNPINING
				UnpinCollectionOperation.class,

				// UNVERSIONED REFERENCE

				// UPDATE
				UpdateAccessedTimeOperation.class,
				UpdatePill.class,

				// UpgradeHelper

				// VideoOverlayTracker

				// Video

				// VIEW CONTROLLER

				// VIEW FACTORY
				ViewFactory.class,

				// WEB
				WebViewAuthenticationFragment.class,
				WebViewUtils.class,

		},
		staticInjections = {
				Article.class,
				Collection.class,
				CollectionChunks.class,
				CollectionElement.class,
				ContentElement.class,
				MasterAccount.class,
				PinNotificationService.class,
				PreflightPublication.class,
				PreflightModel.class,
				Publication.class,
				SharedResource.class,
		}
)
public class ApplicationModule {

	// Application object behind provideApplication, provideMainApplication, provideContext,
	// provideGraph, provideResources and providesApplicationOpenHelper; stays null when the
	// no-argument constructor is used.
	private MainApplication _app;

	// Sets the application the provider methods return, so a module that backs the application
	// graph needs this constructor.
	public ApplicationModule(MainApplication app) {
		_app = app;
	}

	// Leaves _app null, so on such an instance only the provider methods that never read _app can
	// run.
	public ApplicationModule() {
	}

	// Returns the same object as provideMainApplication and provideContext, so the Application,
	// MainApplication and Context keys all resolve to one instance even without @Singleton.
	@Provides Application provideApplication() {
		return _app;
	}

	@Provides MainApplication provideMainApplication() {
		return _app;
	}

	@Provides Context provideContext() {
		return _app;
	}

	// Asks the application for its graph on every call, so the graph must already be built before
	// anything injects ObjectGraph.
	@Provides ObjectGraph provideGraph() {
		return _app.getApplicationGraph();
	}

	@Provides Resources provideResources() {
		return _app.getResources();
	}

	// Registers ApplicationOpenHelper with ORMLite first, because OpenHelperManager creates the
	// helper from the registered class; getHelper then returns the shared helper for that context
	// and counts one more user of it. The helper is then member-injected from the application
	// graph, which works because ApplicationOpenHelper is listed in injects. @Singleton keeps the
	// fetch, the reference count and the injection to one per graph.
	@Singleton
	@Provides ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
		OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
		ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
		_app.getApplicationGraph().inject(helper);
		return helper;
	}

	@Singleton
	@Provides AnimatorSetFactory provideAnimatorSetFactory() {
		return new AnimatorSetFactory();
	}

	// Reads the static MainApplication.getAppContext() instead of _app, so this method does not
	// depend on which constructor built the module.
	@Singleton @Provides ConnectivityManager provideConnectivityManager() {
		return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Singleton @Provides ReferralMetrics provideReferralMetrics() {
		return new ReferralMetrics();
	}

	// Six core threads, named through the thread factory; tasks scheduled while all six are busy
	// wait until a thread is free.
	@Singleton @Provides ScheduledExecutorService provideScheduledExecutor() {
		// constructor with thread factory here injects this name into thread
		return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
	}

	// A default OkHttpClient with no extra settings; as a singleton, any setting added here
	// applies to every caller that injects the client.
	@Singleton @Provides OkHttpClient provideHttpClient() {

		// build needed client
		OkHttpClient client = new OkHttpClient();

		return client;
	}

	// Hands back the EntitlementService itself, so injecting AuthenticationProvider gives the
	// entitlement service seen through that interface.
	@Singleton @Provides AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
		return entitlementService;
	}

	// One JsonFactory per graph; Jackson factories are meant to be reused for creating many
	// parsers and generators.
	@Singleton @Provides JsonFactory provideJsonFactory() {
		return new JsonFactory();
	}

	// For Marketplace.GOOGLE this returns a new GooglePurchasingService; for any other marketplace
	// it returns null, so code that injects PurchasingService can receive null.
	@Singleton @Provides com.telterix.nanrenzhuangandroid.purchasing.PurchasingService providePurchasingService(SettingsService settingsService) {
		return settingsService.getMarketplace() == Marketplace.GOOGLE ? new GooglePurchasingService() : null;
	}

}
