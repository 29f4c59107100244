package com.telterix.nanrenzhuangandroid;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.squareup.okhttp.OkHttpClient;
import com.telterix.nanrenzhuangandroid.analytics.metrics.ReferralMetrics;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationProvider;
import com.telterix.nanrenzhuangandroid.content.overlays.AnimatorSetFactory;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.persistence.ApplicationOpenHelper;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {

	private static final String[] INJECTS = {
		"members/com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService",
		"members/com.telterix.nanrenzhuangandroid.utils.AlertUtils",
		"members/com.telterix.nanrenzhuangandroid.utils.AmasParser",
		"members/com.telterix.nanrenzhuangandroid.analytics.AnalyticsAppEvents",
		"members/com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ApplicationDownloadManager",
		"members/com.telterix.nanrenzhuangandroid.persistence.ApplicationOpenHelper",
		"members/com.telterix.nanrenzhuangandroid.model.Article",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ArticleDownloadAndParseOperationBucket",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ArticleDownloadAndParseOperationList",
		"members/com.telterix.nanrenzhuangandroid.model.joins.ArticleSharedResource",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ArticleSharedResourcesDownloadOperationList",
		"members/com.telterix.nanrenzhuangandroid.analytics.ArticleEvents",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ArticleDownloadAndParseOperation",
		"members/com.telterix.nanrenzhuangandroid.utils.ArticlesJsonParser",
		"members/com.telterix.nanrenzhuangandroid.articlemodel.parser.ArticleManifestXmlReader",
		"members/com.telterix.nanrenzhuangandroid.operation.purge.ArticlePurgeOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ArticleUpdateAndDownloadOperationList",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ArticleUpdateOperationList",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewController",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewUtils",
		"members/com.telterix.nanrenzhuangandroid.articlemodel.parser.ArticleXmlReader",
		"members/com.telterix.nanrenzhuangandroid.content.AssetView",
		"members/com.telterix.nanrenzhuangandroid.auth.NativeAuthenticationFragment",
		"members/com.telterix.nanrenzhuangandroid.auth.AuthenticationHandler",
		"members/com.telterix.nanrenzhuangandroid.auth.AuthenticationHandlerFactory",
		"members/com.telterix.nanrenzhuangandroid.auth.AuthProgressDialogFactory",
		"members/com.telterix.nanrenzhuangandroid.utils.BackdoorUtils",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.BackgroundAudioService",
		"members/com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor",
		"members/com.telterix.nanrenzhuangandroid.model.Banner",
		"members/com.telterix.nanrenzhuangandroid.analytics.BannerEvents",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.binding.BindingsFactory",
		"members/com.telterix.nanrenzhuangandroid.image.BitmapFactory",
		"members/com.telterix.nanrenzhuangandroid.image.BitmapPool",
		"members/com.telterix.nanrenzhuangandroid.utils.BitmapUtils",
		"members/com.telterix.nanrenzhuangandroid.browseview.view.BrowseView",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.BrowseViewController",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.ButtonOverlayView",
		"members/com.telterix.nanrenzhuangandroid.model.CardTemplate",
		"members/com.telterix.nanrenzhuangandroid.browseview.view.CardView",
		"members/com.telterix.nanrenzhuangandroid.operation.pinning.ClearPinFlagsOperation",
		"members/com.telterix.nanrenzhuangandroid.model.Collection",
		"members/com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity",
		"members/com.telterix.nanrenzhuangandroid.model.CollectionChunks",
		"members/com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper",
		"members/com.telterix.nanrenzhuangandroid.operation.article.CollectionDownloadManager",
		"members/com.telterix.nanrenzhuangandroid.model.joins.CollectionElement",
		"members/com.telterix.nanrenzhuangandroid.operation.collection.CollectionElementsDownloadOperationBucket",
		"members/com.telterix.nanrenzhuangandroid.analytics.CollectionEvents",
		"members/com.telterix.nanrenzhuangandroid.collectionview.CollectionFragment",
		"members/com.telterix.nanrenzhuangandroid.operation.collection.CollectionLoadElementsOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.collection.CollectionLoadMoreElementsOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.update.CollectionUpdateCheckOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.update.CollectionVisibilityCheckOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.purge.CollectionPurgeOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.refresh.CollectionRefreshOperation",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.CollectionViewController",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.CollectionViewUtils",
		"members/com.telterix.nanrenzhuangandroid.model.ContentElement",
		"members/com.telterix.nanrenzhuangandroid.content.ContentFactory",
		"members/com.telterix.nanrenzhuangandroid.content.delegates.ContentLifecycleDelegateFactory",
		"members/com.telterix.nanrenzhuangandroid.extensibility.context.CQMContext",
		"members/com.telterix.nanrenzhuangandroid.extensibility.user.CQMUser",
		"members/com.telterix.nanrenzhuangandroid.operation.article.SetArticleSharedResourcesOperation",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.CrossfadeOverlayView",
		"members/com.telterix.nanrenzhuangandroid.content.CrossfadeView",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.CustomVideoControls",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.CustomVideoView",
		"members/com.telterix.nanrenzhuangandroid.utils.DatabaseUtils",
		"members/com.telterix.nanrenzhuangandroid.utils.DeviceUtils",
		"members/com.telterix.nanrenzhuangandroid.utils.DownloadAndParseArticlesJsonOperation",
		"members/com.telterix.nanrenzhuangandroid.glide.DpsContentElementFetcher",
		"members/com.telterix.nanrenzhuangandroid.webview.DpsCordovaWebViewFactory",
		"members/com.telterix.nanrenzhuangandroid.downloadmanager.DpsDownloadManager",
		"members/com.telterix.nanrenzhuangandroid.downloadmanager.DpsDownloadRunnable",
		"members/com.telterix.nanrenzhuangandroid.downloadmanager.DpsDownloadRunnableFactory",
		"members/com.telterix.nanrenzhuangandroid.push.DpsGcmListenerService",
		"members/com.telterix.nanrenzhuangandroid.collectionview.gesture.DpsGestureDetector",
		"members/com.telterix.nanrenzhuangandroid.collectionview.gesture.DpsGestureListener",
		"members/com.telterix.nanrenzhuangandroid.glide.DpsOkHttpFetcher",
		"members/com.telterix.nanrenzhuangandroid.webview.DpsPluginJSInterceptor",
		"members/com.telterix.nanrenzhuangandroid.glide.DpsSafeKeyGenerator",
		"members/com.telterix.nanrenzhuangandroid.webview.DpsSystemWebView",
		"members/com.telterix.nanrenzhuangandroid.webview.DpsSystemWebViewClient",
		"members/com.telterix.nanrenzhuangandroid.webview.DpsWebViewGestureListener",
		"members/com.telterix.nanrenzhuangandroid.webview.DpsWebViewJavascriptInterface",
		"members/com.telterix.nanrenzhuangandroid.collectionview.drawer.DrawerItemHolder",
		"members/com.telterix.nanrenzhuangandroid.collectionview.drawer.DrawerView",
		"members/com.telterix.nanrenzhuangandroid.entitlement.Entitlement",
		"members/com.telterix.nanrenzhuangandroid.entitlement.EntitlementParser",
		"members/com.telterix.nanrenzhuangandroid.entitlement.EntitlementService",
		"members/com.telterix.nanrenzhuangandroid.model.Entity",
		"members/com.telterix.nanrenzhuangandroid.utils.EntityDeliveryServiceParser",
		"members/com.telterix.nanrenzhuangandroid.model.factory.EntityFactory",
		"members/com.telterix.nanrenzhuangandroid.operation.refresh.EntityRefreshOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.update.EntityUpdateCheckOperation",
		"members/com.telterix.nanrenzhuangandroid.utils.ExtensibilityUtils",
		"members/com.telterix.nanrenzhuangandroid.utils.ExternalIntentHandler",
		"members/com.telterix.nanrenzhuangandroid.utils.FileUtils",
		"members/com.telterix.nanrenzhuangandroid.model.FilteredCollection",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.FixedLayoutArticleContentViewController",
		"members/com.telterix.nanrenzhuangandroid.utils.ExceptionUtils",
		"members/com.telterix.nanrenzhuangandroid.articlemodel.parser.FolioXmlReader",
		"members/com.telterix.nanrenzhuangandroid.utils.FontUtils",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.FullscreenCustomVideoControls",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.FullscreenVideoActivity",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.HtmlArticleContentViewController",
		"members/com.telterix.nanrenzhuangandroid.content.HtmlAssetView",
		"members/com.telterix.nanrenzhuangandroid.utils.HttpUtils",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.ImageOverlayView",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.ImagePanOverlayView",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.ImageSequenceOverlayView",
		"members/com.telterix.nanrenzhuangandroid.webview.InAppBrowserClient",
		"members/com.telterix.nanrenzhuangandroid.webview.InAppBrowserFragment",
		"members/com.telterix.nanrenzhuangandroid.collectionview.view.InvalidateLifecycleButton",
		"members/com.telterix.nanrenzhuangandroid.webview.JavascriptEventToViewerGesture",
		"members/com.telterix.nanrenzhuangandroid.webview.JupiterHtmlContract",
		"members/com.telterix.nanrenzhuangandroid.model.Layout",
		"members/com.telterix.nanrenzhuangandroid.model.joins.LayoutCardTemplate",
		"members/com.telterix.nanrenzhuangandroid.operation.refresh.LayoutRefreshOperation",
		"members/com.telterix.nanrenzhuangandroid.logging.LoggingService",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ManifestJsonDownloadOperation",
		"members/com.telterix.nanrenzhuangandroid.articlemodel.parser.ManifestJsonReader",
		"members/com.telterix.nanrenzhuangandroid.articlemodel.parser.ManifestJsonParser",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ManifestJsonParseOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ManifestXmlDownloadOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.article.ManifestXmlParseOperation",
		"members/com.telterix.nanrenzhuangandroid.model.preflight.MasterAccount",
		"members/com.telterix.nanrenzhuangandroid.content.MediaPlaybackManager",
		"members/com.telterix.nanrenzhuangandroid.utils.MediaUtils",
		"members/com.telterix.nanrenzhuangandroid.content.MemoryManager",
		"members/com.telterix.nanrenzhuangandroid.collectionview.paywall.MeteringDwellManager",
		"members/com.telterix.nanrenzhuangandroid.persistence.ModelObjectCache",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.MultiStateOverlayView",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.NavigationController",
		"members/com.telterix.nanrenzhuangandroid.utils.concurrent.NetworkExecutor",
		"members/com.telterix.nanrenzhuangandroid.utils.NetworkUtils",
		"members/com.telterix.nanrenzhuangandroid.utils.NotificationHelper",
		"members/com.telterix.nanrenzhuangandroid.operation.OperationFactory",
		"members/com.telterix.nanrenzhuangandroid.operation.OperationManager",
		"members/com.telterix.nanrenzhuangandroid.collectionview.view.OperationProgressBar",
		"members/com.telterix.nanrenzhuangandroid.collectionview.view.OperationProgressWheel",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.binding.OverlayBindingActionService",
		"members/com.telterix.nanrenzhuangandroid.analytics.OverlayTracker",
		"members/com.telterix.nanrenzhuangandroid.model.PagedChunk",
		"members/com.telterix.nanrenzhuangandroid.collectionview.paywall.PaywallDialogFragment",
		"members/com.telterix.nanrenzhuangandroid.content.PdfAssetView",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.PdfFitWidthArticleContentViewController",
		"members/com.telterix.nanrenzhuangandroid.pdf.PdfManager",
		"members/com.telterix.nanrenzhuangandroid.placeholder.peekaboo.PeekabooManager",
		"members/com.telterix.nanrenzhuangandroid.persistence.PersistenceManager",
		"members/com.telterix.nanrenzhuangandroid.operation.PersistenceUtils",
		"members/com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionArticlesOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionBrowsePageOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionPagedChunksOperation",
		"members/com.telterix.nanrenzhuangandroid.collectionview.pinning.PinCollectionDialogFragment",
		"members/com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionOperationList",
		"members/com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager",
		"members/com.telterix.nanrenzhuangandroid.collectionview.pinning.PinNotificationService",
		"members/com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils",
		"members/com.telterix.nanrenzhuangandroid.utils.PreferencesService",
		"members/com.telterix.nanrenzhuangandroid.operation.prefetch.PrefetchCardOperationList",
		"members/com.telterix.nanrenzhuangandroid.operation.prefetch.PrefetchManager",
		"members/com.telterix.nanrenzhuangandroid.preflightview.PreflightLoginActivity",
		"members/com.telterix.nanrenzhuangandroid.preflightview.PreflightDrawerActivity",
		"members/com.telterix.nanrenzhuangandroid.preflightview.PreflightModel",
		"members/com.telterix.nanrenzhuangandroid.preflightview.PreflightProfileActivity",
		"members/com.telterix.nanrenzhuangandroid.preflightview.PreflightProjectsAdapter",
		"members/com.telterix.nanrenzhuangandroid.preflightview.PreflightProjectsFragment",
		"members/com.telterix.nanrenzhuangandroid.model.preflight.PreflightPublication",
		"members/com.telterix.nanrenzhuangandroid.proofing.ProofingService",
		"members/com.telterix.nanrenzhuangandroid.proofing.ProofingUtils",
		"members/com.telterix.nanrenzhuangandroid.model.Publication",
		"members/com.telterix.nanrenzhuangandroid.operation.update.PublicationUpdateCheckOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.PurchaseOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager",
		"members/com.telterix.nanrenzhuangandroid.push.PushService",
		"members/com.telterix.nanrenzhuangandroid.operation.RefreshEntitlementsOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.RefreshOffersOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.article.RefreshProductIdsOperation",
		"members/com.telterix.nanrenzhuangandroid.push.RegistrationIntentService",
		"members/com.telterix.nanrenzhuangandroid.content.RendererFactory",
		"members/com.telterix.nanrenzhuangandroid.model.FilteredCollectionData",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.ScrollableFrameOverlayView",
		"members/com.telterix.nanrenzhuangandroid.utils.factories.ScrollerFactory",
		"members/com.telterix.nanrenzhuangandroid.content.ScrollView2D",
		"members/com.telterix.nanrenzhuangandroid.placeholder.SdcardBrowserFragment",
		"members/com.telterix.nanrenzhuangandroid.analytics.SearchEvents",
		"members/com.telterix.nanrenzhuangandroid.operation.refresh.SearchRefreshOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.pinning.SetPinInProgressOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.pinning.SetPinnedOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.pinning.SetPinnedWithErrorOperation",
		"members/com.telterix.nanrenzhuangandroid.library.settings.SettingsActivity",
		"members/com.telterix.nanrenzhuangandroid.library.settings.SettingsFragment",
		"members/com.telterix.nanrenzhuangandroid.configuration.SettingsService",
		"members/com.telterix.nanrenzhuangandroid.utils.SharedPreferencesFactory",
		"members/com.telterix.nanrenzhuangandroid.model.SharedResource",
		"members/com.telterix.nanrenzhuangandroid.operation.article.SharedResourceJsonDownloadOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.article.SharedResourceJsonParseOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.article.SharedResourceDownloadOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.article.SharedResourcesDownloadOperationBucket",
		"members/com.telterix.nanrenzhuangandroid.operation.article.SharedResourceDownloadOperationList",
		"members/com.telterix.nanrenzhuangandroid.operation.purge.SharedResourcePurgeOperation",
		"members/com.telterix.nanrenzhuangandroid.utils.SharedResourceUtils",
		"members/com.telterix.nanrenzhuangandroid.signal.SignalFactory",
		"members/com.telterix.nanrenzhuangandroid.operation.SignInOperation",
		"members/com.telterix.nanrenzhuangandroid.operation.SignOutOperation",
		"members/com.telterix.nanrenzhuangandroid.socialshare.SocialShareService",
		"members/com.telterix.nanrenzhuangandroid.collectionview.view.SplashScreenView",
		"members/com.telterix.nanrenzhuangandroid.utils.StorageLocation",
		"members/com.telterix.nanrenzhuangandroid.utils.StorageLocationFactory",
		"members/com.telterix.nanrenzhuangandroid.library.settings.StorageSelectorFragment",
		"members/com.telterix.nanrenzhuangandroid.utils.StorageUtils",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.SlideshowAnimator",
		"members/com.telterix.nanrenzhuangandroid.utils.factories.StreamFactory",
		"members/com.telterix.nanrenzhuangandroid.placeholder.TestDpsDownloadTaskFragment",
		"members/com.telterix.nanrenzhuangandroid.placeholder.TestSettingsFragment",
		"members/com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils",
		"members/com.telterix.nanrenzhuangandroid.utils.TimeUtils",
		"members/com.telterix.nanrenzhuangandroid.operation.pinning.UnpinCollectionOperation",
		"members/com.telterix.nanrenzhuangandroid.model.joins.UnversionedReference",
		"members/com.telterix.nanrenzhuangandroid.operation.purge.UpdateAccessedTimeOperation",
		"members/com.telterix.nanrenzhuangandroid.browseview.view.UpdatePill",
		"members/com.telterix.nanrenzhuangandroid.persistence.UpgradeHelper",
		"members/com.telterix.nanrenzhuangandroid.operation.VersionedEntityMimeTypes",
		"members/com.telterix.nanrenzhuangandroid.analytics.VideoOverlayTracker",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.VideoOverlayView",
		"members/com.telterix.nanrenzhuangandroid.collectionview.model.VideoOverlayViewModel",
		"members/com.telterix.nanrenzhuangandroid.collectionview.controller.ViewControllerFactory",
		"members/com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory",
		"members/com.telterix.nanrenzhuangandroid.auth.WebViewAuthenticationFragment",
		"members/com.telterix.nanrenzhuangandroid.content.overlays.web.WebOverlayView",
		"members/com.telterix.nanrenzhuangandroid.web.WebViewUtils",
	};

	private static final Class<?>[] STATIC_INJECTIONS = {
		com.telterix.nanrenzhuangandroid.model.Article.class,
		com.telterix.nanrenzhuangandroid.model.Collection.class,
		com.telterix.nanrenzhuangandroid.model.CollectionChunks.class,
		com.telterix.nanrenzhuangandroid.model.joins.CollectionElement.class,
		com.telterix.nanrenzhuangandroid.model.ContentElement.class,
		com.telterix.nanrenzhuangandroid.collectionview.pinning.PinNotificationService.class,
		com.telterix.nanrenzhuangandroid.model.SharedResource.class,
	};

	/**
	 * Empty because this module includes no other modules. Dependencies such as SettingsService
	 * and EntitlementService must be resolvable from the graph without an included module.
	 */
	private static final Class<?>[] INCLUDES = {
	};

	/**
	 * Arguments in order: module class, injects keys, static-injection classes, overrides = false,
	 * includes, complete = true, library = true. With overrides false, a binding here that
	 * duplicates another module's binding is an error rather than a replacement.
	 */
	public ApplicationModule$$ModuleAdapter() {
		super(com.telterix.nanrenzhuangandroid.ApplicationModule.class, INJECTS, STATIC_INJECTIONS,
				false /*overrides*/,
				INCLUDES,
				true /*complete*/,
				true /*library*/);
	}

	/**
	 * Built with the no-argument constructor, so a module obtained this way has a null _app.
	 * Graphs that need Context or Application must be given the instance built with the app.
	 */
	@Override public ApplicationModule newModule() {
		return new ApplicationModule();
	}

	@Override public void getBindings(BindingsGroup map, ApplicationModule module) {
		// The Application, MainApplication and Context keys below all resolve to the same _app
		// object.
		map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
		map.contributeProvidesBinding("com.telterix.nanrenzhuangandroid.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
		map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
		map.contributeProvidesBinding("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
		map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
		// The method name starts with "provides" rather than "provide"; the adapter names and the
		// name string follow it as written.
		map.contributeProvidesBinding("com.telterix.nanrenzhuangandroid.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
		map.contributeProvidesBinding("com.telterix.nanrenzhuangandroid.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
		map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.telterix.nanrenzhuangandroid.analytics.metrics.ReferralMetrics", new ProvideReferralMetricsProvidesAdapter(module));
		map.contributeProvidesBinding("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
		map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideHttpClientProvidesAdapter(module));
		map.contributeProvidesBinding("com.telterix.nanrenzhuangandroid.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
		map.contributeProvidesBinding("com.fasterxml.jackson.core.JsonFactory", new ProvideJsonFactoryProvidesAdapter(module));
		// The key is the interface type, so injection points must ask for PurchasingService, not
		// GooglePurchasingService, to reach this provider.
		map.contributeProvidesBinding("com.telterix.nanrenzhuangandroid.purchasing.PurchasingService", new ProvidePurchasingServiceProvidesAdapter(module));
	}

	/**
	 * Provider for PurchasingService. It depends on SettingsService and may hand out null.
	 */
	public static final class ProvidePurchasingServiceProvidesAdapter extends ProvidesBinding<com.telterix.nanrenzhuangandroid.purchasing.PurchasingService>
			implements Provider<com.telterix.nanrenzhuangandroid.purchasing.PurchasingService> {
		private final ApplicationModule module;
		/**
		 * Filled in attach() during linking. It stays null until then, so get() must not run
		 * before linking.
		 */
		private Binding<com.telterix.nanrenzhuangandroid.configuration.SettingsService> settingsService;

		public ProvidePurchasingServiceProvidesAdapter(ApplicationModule module) {
			// The second argument, true, marks the binding as a singleton. The graph then calls
			// get() once and caches the result, null included.
			super("com.telterix.nanrenzhuangandroid.purchasing.PurchasingService", true, "com.telterix.nanrenzhuangandroid.ApplicationModule", "providePurchasingService");
			this.module = module;
			// Library binding, so it is not reported if nothing injects it.
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// Resolves SettingsService at link time. ApplicationModule.class is named as the
			// requester so a missing binding is reported against this module.
			settingsService = (Binding<com.telterix.nanrenzhuangandroid.configuration.SettingsService>) linker.requestBinding("com.telterix.nanrenzhuangandroid.configuration.SettingsService", ApplicationModule.class, getClass().getClassLoader());
		}

		/**
		 * Declares SettingsService as a provision dependency so graph validation can check it
		 * before first use.
		 */
		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(settingsService);
		}

		/**
		 * Passes the linked SettingsService into the module method. The marketplace is read at
		 * this moment.
		 */
		@Override public com.telterix.nanrenzhuangandroid.purchasing.PurchasingService get() {
			return module.providePurchasingService(settingsService.get());
		}
	}

	/**
	 * Provider for the single shared JsonFactory.
	 */
	public static final class ProvideJsonFactoryProvidesAdapter extends ProvidesBinding<JsonFactory>
			implements Provider<JsonFactory> {
		private final ApplicationModule module;

		public ProvideJsonFactoryProvidesAdapter(ApplicationModule module) {
			// true = singleton. The module method runs once per graph.
			super("com.fasterxml.jackson.core.JsonFactory", true, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideJsonFactory");
			this.module = module;
			setLibrary(true);
		}

		@Override public JsonFactory get() {
			return module.provideJsonFactory();
		}
	}

	/**
	 * Provider exposing the EntitlementService instance under the AuthenticationProvider key.
	 */
	public static final class ProvideAuthenticationProviderProvidesAdapter extends ProvidesBinding<AuthenticationProvider>
			implements Provider<AuthenticationProvider> {
		private final ApplicationModule module;
		/**
		 * Bound in attach(). Until linking completes it is null.
		 */
		private Binding<EntitlementService> entitlementService;

		public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
			// true = singleton. The first EntitlementService obtained here is reused for every
			// AuthenticationProvider request.
			super("com.telterix.nanrenzhuangandroid.auth.AuthenticationProvider", true, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideAuthenticationProvider");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// Links to the EntitlementService key. Whether that binding is itself a singleton is
			// decided where EntitlementService is bound, not here.
			entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.telterix.nanrenzhuangandroid.entitlement.EntitlementService", ApplicationModule.class, getClass().getClassLoader());
		}

		/**
		 * Lets validation see the AuthenticationProvider -> EntitlementService edge.
		 */
		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(entitlementService);
		}

		@Override public AuthenticationProvider get() {
			return module.provideAuthenticationProvider(entitlementService.get());
		}
	}

	/**
	 * Provider for the shared OkHttpClient.
	 */
	public static final class ProvideHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
			implements Provider<OkHttpClient> {
		private final ApplicationModule module;

		public ProvideHttpClientProvidesAdapter(ApplicationModule module) {
			// true = singleton. One client for the whole graph.
			super("com.squareup.okhttp.OkHttpClient", true, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideHttpClient");
			this.module = module;
			setLibrary(true);
		}

		@Override public OkHttpClient get() {
			return module.provideHttpClient();
		}
	}

	/**
	 * Provider for the six-thread scheduled executor.
	 */
	public static final class ProvideScheduledExecutorProvidesAdapter extends ProvidesBinding<ScheduledExecutorService>
			implements Provider<ScheduledExecutorService> {
		private final ApplicationModule module;

		public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
			// true = singleton. A second request returns the same pool rather than starting six
			// more threads.
			super("java.util.concurrent.ScheduledExecutorService", true, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideScheduledExecutor");
			this.module = module;
			setLibrary(true);
		}

		@Override public ScheduledExecutorService get() {
			return module.provideScheduledExecutor();
		}
	}

	/**
	 * Provider for the shared ReferralMetrics.
	 */
	public static final class ProvideReferralMetricsProvidesAdapter extends ProvidesBinding<ReferralMetrics>
			implements Provider<ReferralMetrics> {
		private final ApplicationModule module;

		public ProvideReferralMetricsProvidesAdapter(ApplicationModule module) {
			// true = singleton.
			super("com.telterix.nanrenzhuangandroid.analytics.metrics.ReferralMetrics", true, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideReferralMetrics");
			this.module = module;
			setLibrary(true);
		}

		@Override public ReferralMetrics get() {
			return module.provideReferralMetrics();
		}
	}

	/**
	 * Provider for the system ConnectivityManager.
	 */
	public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager>
			implements Provider<ConnectivityManager> {
		private final ApplicationModule module;

		public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
			// true = singleton. The system service is looked up once.
			super("android.net.ConnectivityManager", true, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideConnectivityManager");
			this.module = module;
			setLibrary(true);
		}

		/**
		 * Calls a module method that reads the static application context, so this works even if
		 * the module's _app is null.
		 */
		@Override public ConnectivityManager get() {
			return module.provideConnectivityManager();
		}
	}

	/**
	 * Provider for the shared AnimatorSetFactory.
	 */
	public static final class ProvideAnimatorSetFactoryProvidesAdapter extends ProvidesBinding<AnimatorSetFactory>
			implements Provider<AnimatorSetFactory> {
		private final ApplicationModule module;

		public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
			// true = singleton.
			super("com.telterix.nanrenzhuangandroid.content.overlays.AnimatorSetFactory", true, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideAnimatorSetFactory");
			this.module = module;
			setLibrary(true);
		}

		@Override public AnimatorSetFactory get() {
			return module.provideAnimatorSetFactory();
		}
	}

	/**
	 * Provider for the database helper. It depends on the Context binding.
	 */
	public static final class ProvidesApplicationOpenHelperProvidesAdapter extends ProvidesBinding<ApplicationOpenHelper>
			implements Provider<ApplicationOpenHelper> {
		private final ApplicationModule module;
		/**
		 * The Context passed to ORMLite. It resolves to _app through the Context binding of this
		 * same module.
		 */
		private Binding<Context> appContext;

		public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
			// true = singleton. ORMLite's getHelper and the members injection run once per graph.
			super("com.telterix.nanrenzhuangandroid.persistence.ApplicationOpenHelper", true, "com.telterix.nanrenzhuangandroid.ApplicationModule", "providesApplicationOpenHelper");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// Links the Context dependency. If _app is null, the helper receives a null context.
			appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
		}

		/**
		 * Declares the Context dependency for graph validation.
		 */
		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(appContext);
		}

		/**
		 * The module method also injects the helper through the application graph, so the graph
		 * must be reachable from MainApplication by the time this first runs.
		 */
		@Override public ApplicationOpenHelper get() {
			return module.providesApplicationOpenHelper(appContext.get());
		}
	}

	/**
	 * Provider for Resources.
	 */
	public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources>
			implements Provider<Resources> {
		private final ApplicationModule module;

		public ProvideResourcesProvidesAdapter(ApplicationModule module) {
			// false = not a singleton. The module method runs on every request, fetching Resources
			// from _app each time.
			super("android.content.res.Resources", false, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideResources");
			this.module = module;
			setLibrary(true);
		}

		@Override public Resources get() {
			return module.provideResources();
		}
	}

	/**
	 * Provider exposing the application graph itself.
	 */
	public static final class ProvideGraphProvidesAdapter extends ProvidesBinding<ObjectGraph>
			implements Provider<ObjectGraph> {
		private final ApplicationModule module;

		public ProvideGraphProvidesAdapter(ApplicationModule module) {
			// false = not a singleton. Each request asks MainApplication for its current graph.
			super("dagger.ObjectGraph", false, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideGraph");
			this.module = module;
			setLibrary(true);
		}

		@Override public ObjectGraph get() {
			return module.provideGraph();
		}
	}

	/**
	 * Provider for the application Context.
	 */
	public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
			implements Provider<Context> {
		private final ApplicationModule module;

		public ProvideContextProvidesAdapter(ApplicationModule module) {
			// false = not a singleton, but the module method always returns the same _app.
			super("android.content.Context", false, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideContext");
			this.module = module;
			setLibrary(true);
		}

		@Override public Context get() {
			return module.provideContext();
		}
	}

	/**
	 * Provider for the concrete MainApplication type.
	 */
	public static final class ProvideMainApplicationProvidesAdapter extends ProvidesBinding<MainApplication>
			implements Provider<MainApplication> {
		private final ApplicationModule module;

		public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
			// false = not a singleton. It returns the same _app on every call.
			super("com.telterix.nanrenzhuangandroid.MainApplication", false, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideMainApplication");
			this.module = module;
			setLibrary(true);
		}

		@Override public MainApplication get() {
			return module.provideMainApplication();
		}
	}

	/**
	 * Provider for the android.app.Application type.
	 */
	public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application>
			implements Provider<Application> {
		private final ApplicationModule module;

		public ProvideApplicationProvidesAdapter(ApplicationModule module) {
			// false = not a singleton. It returns the same _app on every call.
			super("android.app.Application", false, "com.telterix.nanrenzhuangandroid.ApplicationModule", "provideApplication");
			this.module = module;
			setLibrary(true);
		}

		@Override public Application get() {
			return module.provideApplication();
		}
	}
}
