package com.telterix.nanrenzhuangandroid;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.squareup.okhttp.OkHttpClient;
import com.telterix.nanrenzhuangandroid.analytics.AnalyticsAppEvents;
import com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker;
import com.telterix.nanrenzhuangandroid.analytics.ArticleEvents;
import com.telterix.nanrenzhuangandroid.analytics.BannerEvents;
import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.analytics.OverlayTracker;
import com.telterix.nanrenzhuangandroid.analytics.SearchEvents;
import com.telterix.nanrenzhuangandroid.analytics.VideoOverlayTracker;
import com.telterix.nanrenzhuangandroid.analytics.metrics.ReferralMetrics;
import com.telterix.nanrenzhuangandroid.articlemodel.parser.ArticleManifestXmlReader;
import com.telterix.nanrenzhuangandroid.articlemodel.parser.ArticleXmlReader;
import com.telterix.nanrenzhuangandroid.articlemodel.parser.FolioXmlReader;
import com.telterix.nanrenzhuangandroid.articlemodel.parser.ManifestJsonParser;
import com.telterix.nanrenzhuangandroid.articlemodel.parser.ManifestJsonReader;
import com.telterix.nanrenzhuangandroid.auth.AuthProgressDialogFactory;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationHandler;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationHandlerFactory;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationProvider;
import com.telterix.nanrenzhuangandroid.auth.NativeAuthenticationFragment;
import com.telterix.nanrenzhuangandroid.auth.WebViewAuthenticationFragment;
import com.telterix.nanrenzhuangandroid.browseview.view.BrowseView;
import com.telterix.nanrenzhuangandroid.browseview.view.CardView;
import com.telterix.nanrenzhuangandroid.browseview.view.UpdatePill;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionFragment;
import com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewController;
import com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewUtils;
import com.telterix.nanrenzhuangandroid.collectionview.controller.BrowseViewController;
import com.telterix.nanrenzhuangandroid.collectionview.controller.CollectionViewController;
import com.telterix.nanrenzhuangandroid.collectionview.controller.CollectionViewUtils;
import com.telterix.nanrenzhuangandroid.collectionview.controller.FixedLayoutArticleContentViewController;
import com.telterix.nanrenzhuangandroid.collectionview.controller.HtmlArticleContentViewController;
import com.telterix.nanrenzhuangandroid.collectionview.controller.NavigationController;
import com.telterix.nanrenzhuangandroid.collectionview.controller.PdfFitWidthArticleContentViewController;
import com.telterix.nanrenzhuangandroid.collectionview.controller.ViewControllerFactory;
import com.telterix.nanrenzhuangandroid.collectionview.drawer.DrawerItemHolder;
import com.telterix.nanrenzhuangandroid.collectionview.drawer.DrawerView;
import com.telterix.nanrenzhuangandroid.collectionview.gesture.DpsGestureDetector;
import com.telterix.nanrenzhuangandroid.collectionview.gesture.DpsGestureListener;
import com.telterix.nanrenzhuangandroid.collectionview.model.VideoOverlayViewModel;
import com.telterix.nanrenzhuangandroid.collectionview.paywall.MeteringDwellManager;
import com.telterix.nanrenzhuangandroid.collectionview.paywall.PaywallDialogFragment;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinCollectionDialogFragment;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinNotificationService;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils;
import com.telterix.nanrenzhuangandroid.collectionview.view.InvalidateLifecycleButton;
import com.telterix.nanrenzhuangandroid.collectionview.view.OperationProgressBar;
import com.telterix.nanrenzhuangandroid.collectionview.view.OperationProgressWheel;
import com.telterix.nanrenzhuangandroid.collectionview.view.SplashScreenView;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.content.AssetView;
import com.telterix.nanrenzhuangandroid.content.ContentFactory;
import com.telterix.nanrenzhuangandroid.content.CrossfadeView;
import com.telterix.nanrenzhuangandroid.content.HtmlAssetView;
import com.telterix.nanrenzhuangandroid.content.MediaPlaybackManager;
import com.telterix.nanrenzhuangandroid.content.MemoryManager;
import com.telterix.nanrenzhuangandroid.content.PdfAssetView;
import com.telterix.nanrenzhuangandroid.content.RendererFactory;
import com.telterix.nanrenzhuangandroid.content.ScrollView2D;
import com.telterix.nanrenzhuangandroid.content.delegates.ContentLifecycleDelegateFactory;
import com.telterix.nanrenzhuangandroid.content.overlays.AnimatorSetFactory;
import com.telterix.nanrenzhuangandroid.content.overlays.BackgroundAudioService;
import com.telterix.nanrenzhuangandroid.content.overlays.ButtonOverlayView;
import com.telterix.nanrenzhuangandroid.content.overlays.CrossfadeOverlayView;
import com.telterix.nanrenzhuangandroid.content.overlays.CustomVideoControls;
import com.telterix.nanrenzhuangandroid.content.overlays.CustomVideoView;
import com.telterix.nanrenzhuangandroid.content.overlays.FullscreenCustomVideoControls;
import com.telterix.nanrenzhuangandroid.content.overlays.FullscreenVideoActivity;
import com.telterix.nanrenzhuangandroid.content.overlays.ImageOverlayView;
import com.telterix.nanrenzhuangandroid.content.overlays.ImagePanOverlayView;
import com.telterix.nanrenzhuangandroid.content.overlays.ImageSequenceOverlayView;
import com.telterix.nanrenzhuangandroid.content.overlays.MultiStateOverlayView;
import com.telterix.nanrenzhuangandroid.content.overlays.ScrollableFrameOverlayView;
import com.telterix.nanrenzhuangandroid.content.overlays.SlideshowAnimator;
import com.telterix.nanrenzhuangandroid.content.overlays.VideoOverlayView;
import com.telterix.nanrenzhuangandroid.content.overlays.binding.BindingsFactory;
import com.telterix.nanrenzhuangandroid.content.overlays.binding.OverlayActionTasks;
import com.telterix.nanrenzhuangandroid.content.overlays.binding.OverlayBindingActionService;
import com.telterix.nanrenzhuangandroid.content.overlays.web.WebOverlayView;
import com.telterix.nanrenzhuangandroid.downloadmanager.DpsDownloadManager;
import com.telterix.nanrenzhuangandroid.downloadmanager.DpsDownloadRunnable;
import com.telterix.nanrenzhuangandroid.downloadmanager.DpsDownloadRunnableFactory;
import com.telterix.nanrenzhuangandroid.entitlement.Entitlement;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementParser;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.extensibility.context.CQMContext;
import com.telterix.nanrenzhuangandroid.extensibility.user.CQMUser;
import com.telterix.nanrenzhuangandroid.glide.DpsContentElementFetcher;
import com.telterix.nanrenzhuangandroid.glide.DpsOkHttpFetcher;
import com.telterix.nanrenzhuangandroid.glide.DpsSafeKeyGenerator;
import com.telterix.nanrenzhuangandroid.image.BitmapFactory;
import com.telterix.nanrenzhuangandroid.image.BitmapPool;
import com.telterix.nanrenzhuangandroid.library.settings.SettingsActivity;
import com.telterix.nanrenzhuangandroid.library.settings.SettingsFragment;
import com.telterix.nanrenzhuangandroid.library.settings.StorageSelectorFragment;
import com.telterix.nanrenzhuangandroid.logging.LoggingService;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.Banner;
import com.telterix.nanrenzhuangandroid.model.CardMatrix;
import com.telterix.nanrenzhuangandroid.model.CardTemplate;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.CollectionChunks;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.model.DistilledCardTemplate;
import com.telterix.nanrenzhuangandroid.model.Entity;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.FilteredCollectionData;
import com.telterix.nanrenzhuangandroid.model.Layout;
import com.telterix.nanrenzhuangandroid.model.PagedChunk;
import com.telterix.nanrenzhuangandroid.model.Publication;
import com.telterix.nanrenzhuangandroid.model.SharedResource;
import com.telterix.nanrenzhuangandroid.model.enums.Marketplace;
import com.telterix.nanrenzhuangandroid.model.factory.EntityFactory;
import com.telterix.nanrenzhuangandroid.model.joins.ArticleSharedResource;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.model.joins.LayoutCardTemplate;
import com.telterix.nanrenzhuangandroid.model.joins.UnversionedReference;
import com.telterix.nanrenzhuangandroid.model.preflight.MasterAccount;
import com.telterix.nanrenzhuangandroid.model.preflight.PreflightPublication;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.operation.OperationManager;
import com.telterix.nanrenzhuangandroid.operation.PersistenceUtils;
import com.telterix.nanrenzhuangandroid.operation.PurchaseOperation;
import com.telterix.nanrenzhuangandroid.operation.RefreshEntitlementsOperation;
import com.telterix.nanrenzhuangandroid.operation.RefreshOffersOperation;
import com.telterix.nanrenzhuangandroid.operation.SignInOperation;
import com.telterix.nanrenzhuangandroid.operation.SignOutOperation;
import com.telterix.nanrenzhuangandroid.operation.VersionedEntityMimeTypes;
import com.telterix.nanrenzhuangandroid.operation.article.ApplicationDownloadManager;
import com.telterix.nanrenzhuangandroid.operation.article.ArticleDownloadAndParseOperation;
import com.telterix.nanrenzhuangandroid.operation.article.ArticleDownloadAndParseOperationBucket;
import com.telterix.nanrenzhuangandroid.operation.article.ArticleDownloadAndParseOperationList;
import com.telterix.nanrenzhuangandroid.operation.article.ArticleSharedResourcesDownloadOperationList;
import com.telterix.nanrenzhuangandroid.operation.article.ArticleUpdateAndDownloadOperationList;
import com.telterix.nanrenzhuangandroid.operation.article.ArticleUpdateOperationList;
import com.telterix.nanrenzhuangandroid.operation.article.CollectionDownloadManager;
import com.telterix.nanrenzhuangandroid.operation.article.ManifestJsonDownloadOperation;
import com.telterix.nanrenzhuangandroid.operation.article.ManifestJsonParseOperation;
import com.telterix.nanrenzhuangandroid.operation.article.ManifestXmlDownloadOperation;
import com.telterix.nanrenzhuangandroid.operation.article.ManifestXmlParseOperation;
import com.telterix.nanrenzhuangandroid.operation.article.RefreshProductIdsOperation;
import com.telterix.nanrenzhuangandroid.operation.article.SetArticleSharedResourcesOperation;
import com.telterix.nanrenzhuangandroid.operation.article.SharedResourceDownloadOperation;
import com.telterix.nanrenzhuangandroid.operation.article.SharedResourceDownloadOperationList;
import com.telterix.nanrenzhuangandroid.operation.article.SharedResourceJsonDownloadOperation;
import com.telterix.nanrenzhuangandroid.operation.article.SharedResourceJsonParseOperation;
import com.telterix.nanrenzhuangandroid.operation.article.SharedResourcesDownloadOperationBucket;
import com.telterix.nanrenzhuangandroid.operation.collection.CollectionElementsDownloadOperationBucket;
import com.telterix.nanrenzhuangandroid.operation.collection.CollectionLoadElementsOperation;
import com.telterix.nanrenzhuangandroid.operation.collection.CollectionLoadMoreElementsOperation;
import com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper;
import com.telterix.nanrenzhuangandroid.operation.pinning.ClearPinFlagsOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionArticlesOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionBrowsePageOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionOperationList;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionPagedChunksOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.SetPinInProgressOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.SetPinnedOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.SetPinnedWithErrorOperation;
import com.telterix.nanrenzhuangandroid.operation.pinning.UnpinCollectionOperation;
import com.telterix.nanrenzhuangandroid.operation.prefetch.PrefetchCardOperationList;
import com.telterix.nanrenzhuangandroid.operation.prefetch.PrefetchManager;
import com.telterix.nanrenzhuangandroid.operation.purge.ArticlePurgeOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.CollectionPurgeOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager;
import com.telterix.nanrenzhuangandroid.operation.purge.SharedResourcePurgeOperation;
import com.telterix.nanrenzhuangandroid.operation.purge.UpdateAccessedTimeOperation;
import com.telterix.nanrenzhuangandroid.operation.refresh.CollectionRefreshOperation;
import com.telterix.nanrenzhuangandroid.operation.refresh.EntityRefreshOperation;
import com.telterix.nanrenzhuangandroid.operation.refresh.LayoutRefreshOperation;
import com.telterix.nanrenzhuangandroid.operation.refresh.SearchRefreshOperation;
import com.telterix.nanrenzhuangandroid.operation.update.CollectionUpdateCheckOperation;
import com.telterix.nanrenzhuangandroid.operation.update.CollectionVisibilityCheckOperation;
import com.telterix.nanrenzhuangandroid.operation.update.EntityUpdateCheckOperation;
import com.telterix.nanrenzhuangandroid.operation.update.PublicationUpdateCheckOperation;
import com.telterix.nanrenzhuangandroid.pdf.MuPdfLibrary;
import com.telterix.nanrenzhuangandroid.pdf.PdfManager;
import com.telterix.nanrenzhuangandroid.persistence.ApplicationOpenHelper;
import com.telterix.nanrenzhuangandroid.persistence.ModelObjectCache;
import com.telterix.nanrenzhuangandroid.persistence.PersistenceManager;
import com.telterix.nanrenzhuangandroid.persistence.UpgradeHelper;
import com.telterix.nanrenzhuangandroid.placeholder.SdcardBrowserFragment;
import com.telterix.nanrenzhuangandroid.placeholder.TestDpsDownloadTaskFragment;
import com.telterix.nanrenzhuangandroid.placeholder.TestSettingsFragment;
import com.telterix.nanrenzhuangandroid.placeholder.peekaboo.PeekabooManager;
import com.telterix.nanrenzhuangandroid.preflightview.PreflightDrawerActivity;
import com.telterix.nanrenzhuangandroid.preflightview.PreflightLoginActivity;
import com.telterix.nanrenzhuangandroid.preflightview.PreflightModel;
import com.telterix.nanrenzhuangandroid.preflightview.PreflightProfileActivity;
import com.telterix.nanrenzhuangandroid.preflightview.PreflightProjectsAdapter;
import com.telterix.nanrenzhuangandroid.preflightview.PreflightProjectsFragment;
import com.telterix.nanrenzhuangandroid.proofing.ProofingService;
import com.telterix.nanrenzhuangandroid.proofing.ProofingUtils;
import com.telterix.nanrenzhuangandroid.purchasing.GooglePurchasingService;
import com.telterix.nanrenzhuangandroid.purchasing.PurchasingService;
import com.telterix.nanrenzhuangandroid.push.DpsGcmListenerService;
import com.telterix.nanrenzhuangandroid.push.PushService;
import com.telterix.nanrenzhuangandroid.push.RegistrationIntentService;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.signal.collection.SignalingArrayList;
import com.telterix.nanrenzhuangandroid.signal.collection.SignalingHashMap;
import com.telterix.nanrenzhuangandroid.socialshare.SocialShareService;
import com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService;
import com.telterix.nanrenzhuangandroid.utils.AlertUtils;
import com.telterix.nanrenzhuangandroid.utils.AmasParser;
import com.telterix.nanrenzhuangandroid.utils.ArticlesJsonParser;
import com.telterix.nanrenzhuangandroid.utils.BackdoorUtils;
import com.telterix.nanrenzhuangandroid.utils.BitmapUtils;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.DownloadAndParseArticlesJsonOperation;
import com.telterix.nanrenzhuangandroid.utils.EntityDeliveryServiceParser;
import com.telterix.nanrenzhuangandroid.utils.ExceptionUtils;
import com.telterix.nanrenzhuangandroid.utils.ExtensibilityUtils;
import com.telterix.nanrenzhuangandroid.utils.ExternalIntentHandler;
import com.telterix.nanrenzhuangandroid.utils.FileUtils;
import com.telterix.nanrenzhuangandroid.utils.FontUtils;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;
import com.telterix.nanrenzhuangandroid.utils.MediaUtils;
import com.telterix.nanrenzhuangandroid.utils.NetworkUtils;
import com.telterix.nanrenzhuangandroid.utils.NotificationHelper;
import com.telterix.nanrenzhuangandroid.utils.PdfUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;
import com.telterix.nanrenzhuangandroid.utils.SharedPreferencesFactory;
import com.telterix.nanrenzhuangandroid.utils.SharedResourceUtils;
import com.telterix.nanrenzhuangandroid.utils.StorageLocation;
import com.telterix.nanrenzhuangandroid.utils.StorageLocationFactory;
import com.telterix.nanrenzhuangandroid.utils.StorageUtils;
import com.telterix.nanrenzhuangandroid.utils.TimeUtils;
import com.telterix.nanrenzhuangandroid.utils.UriUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.utils.concurrent.NetworkExecutor;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;
import com.telterix.nanrenzhuangandroid.utils.factories.ScrollerFactory;
import com.telterix.nanrenzhuangandroid.utils.factories.StreamFactory;
import com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory;
import com.telterix.nanrenzhuangandroid.web.WebViewUtils;
import com.telterix.nanrenzhuangandroid.webview.DpsCordovaWebViewFactory;
import com.telterix.nanrenzhuangandroid.webview.DpsPluginJSInterceptor;
import com.telterix.nanrenzhuangandroid.webview.DpsSystemWebView;
import com.telterix.nanrenzhuangandroid.webview.DpsSystemWebViewClient;
import com.telterix.nanrenzhuangandroid.webview.DpsWebViewGestureListener;
import com.telterix.nanrenzhuangandroid.webview.DpsWebViewJavascriptInterface;
import com.telterix.nanrenzhuangandroid.webview.InAppBrowserClient;
import com.telterix.nanrenzhuangandroid.webview.InAppBrowserFragment;
import com.telterix.nanrenzhuangandroid.webview.JavascriptEventToViewerGesture;
import com.telterix.nanrenzhuangandroid.webview.JupiterHtmlContract;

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
				AmasParser.class,
				AnalyticsAppEvents.class,
				AnalyticsTracker.class,
				ApplicationDownloadManager.class,
				ApplicationOpenHelper.class,

				// ARTICLE
				Article.class,
				ArticleDownloadAndParseOperationBucket.class,
				ArticleDownloadAndParseOperationList.class,
				ArticleSharedResource.class,
				ArticleSharedResourcesDownloadOperationList.class,
				ArticleEvents.class,
				ArticleDownloadAndParseOperation.class,
				ArticlesJsonParser.class,
				ArticleManifestXmlReader.class,
				ArticlePurgeOperation.class,
				ArticleUpdateAndDownloadOperationList.class,
				ArticleUpdateOperationList.class,
				ArticleViewController.class,
				ArticleViewUtils.class,
				ArticleXmlReader.class,
				AssetView.class,

				// AUTHENTICATION
				NativeAuthenticationFragment.class,
				AuthenticationHandler.class,
				AuthenticationHandlerFactory.class,
				AuthProgressDialogFactory.class,

				// BACKDOOR
				BackdoorUtils.class,

				// Background
				BackgroundAudioService.class,

				// Background Executor
				BackgroundExecutor.class,

				// BANNER
				Banner.class,
				BannerEvents.class,

				// BINDING
				BindingsFactory.class,

				// Bitmap
				BitmapFactory.class,
				BitmapPool.class,
				BitmapUtils.class,

				// BROWSE
				BrowseView.class,
				BrowseViewController.class,

				// Button
				ButtonOverlayView.class,

				// CARD
				CardTemplate.class,
				CardView.class,

				// COLLECTION ROOT
				ClearPinFlagsOperation.class,
				Collection.class,
				CollectionActivity.class,

				// COLLECTION CACHING
				CollectionChunks.class,
				CollectionDependencyHelper.class,
				CollectionDownloadManager.class,
				CollectionElement.class,
				CollectionElementsDownloadOperationBucket.class,
				CollectionEvents.class,
				CollectionFragment.class,
				CollectionLoadElementsOperation.class,
				CollectionLoadMoreElementsOperation.class,
				CollectionUpdateCheckOperation.class,
				CollectionVisibilityCheckOperation.class,
				CollectionPurgeOperation.class,
				CollectionRefreshOperation.class,

				// COLLECTION VIEW
				CollectionViewController.class,
				CollectionViewUtils.class,
				ContentElement.class,

				// CONTENT
				ContentFactory.class,
				ContentLifecycleDelegateFactory.class,

				// CQM
				CQMContext.class,
				CQMUser.class,

				// CROSSFADE VIEW
				SetArticleSharedResourcesOperation.class,
				CrossfadeOverlayView.class,
				CrossfadeView.class,

				// CUSTOM VIDEO
				CustomVideoControls.class,
				CustomVideoView.class,

				// DATABASE
				DatabaseUtils.class,

				// Device
				DeviceUtils.class,
				DownloadAndParseArticlesJsonOperation.class,

				// DPS
				DpsContentElementFetcher.class,
				DpsCordovaWebViewFactory.class,
				DpsDownloadManager.class,
				DpsDownloadRunnable.class,
				DpsDownloadRunnableFactory.class,
				DpsGcmListenerService.class,
				DpsGestureDetector.class,
				DpsGestureListener.class,
				DpsOkHttpFetcher.class,
				DpsPluginJSInterceptor.class,
				DpsSafeKeyGenerator.class,
				DpsSystemWebView.class,
				DpsSystemWebViewClient.class,
				DpsWebViewGestureListener.class,
				DpsWebViewJavascriptInterface.class,

				// Drawer
				DrawerItemHolder.class,
				DrawerView.class,

				// Entitlement
				Entitlement.class,
				EntitlementParser.class,
				EntitlementService.class,

				// Entity
				Entity.class,
				EntityDeliveryServiceParser.class,
				EntityFactory.class,
				EntityRefreshOperation.class,
				EntityUpdateCheckOperation.class,

				// Extensibility
				ExtensibilityUtils.class,
				ExternalIntentHandler.class,

				// File
				FileUtils.class,

				// Filtered Collection
				FilteredCollection.class,

				// Fixed Layout
				FixedLayoutArticleContentViewController.class,

				// Folio Exception
				ExceptionUtils.class,
				FolioXmlReader.class,

				// Fonts
				FontUtils.class,

				// Fullscreen Video
				FullscreenCustomVideoControls.class,
				FullscreenVideoActivity.class,

				// HTML
				HtmlArticleContentViewController.class,
				HtmlAssetView.class,

				// HTTP
				HttpUtils.class,

				// IMAGE
				ImageOverlayView.class,
				ImagePanOverlayView.class,
				ImageSequenceOverlayView.class,

				// In App Browser
				InAppBrowserClient.class,
				InAppBrowserFragment.class,

				// Invalidate Lifecycle Button
				InvalidateLifecycleButton.class,

				// Javascript
				JavascriptEventToViewerGesture.class,
				JupiterHtmlContract.class,

				// LAYOUT
				Layout.class,
				LayoutCardTemplate.class,
				LayoutRefreshOperation.class,

				// Logging
				LoggingService.class,

				// MANIFEST
				ManifestJsonDownloadOperation.class,
				ManifestJsonReader.class,
				ManifestJsonParser.class,
				ManifestJsonParseOperation.class,
				ManifestXmlDownloadOperation.class,
				ManifestXmlParseOperation.class,

				// MASTER ACCOUNT
				MasterAccount.class,

				// Media
				MediaPlaybackManager.class,
				MediaUtils.class,

				// Memory
				MemoryManager.class,

				// Metering
				MeteringDwellManager.class,

				// Model Cache
				ModelObjectCache.class,

				// MULTISTATE
				MultiStateOverlayView.class,

				// NAVIGATION
				NavigationController.class,

				// Network
				NetworkExecutor.class,
				NetworkUtils.class,

				// Notification Helper
				NotificationHelper.class,

				// OPERATIONS
				OperationFactory.class,
				OperationManager.class,

				// OPERATION PROGRESS
				OperationProgressBar.class,
				OperationProgressWheel.class,

				// OVERLAY BINDINGS
				OverlayActionTasks.OpenLinkActionTask.class,
				OverlayActionTasks.ParallelActionTask.class,
				OverlayBindingActionService.class,
				OverlayTracker.class,

				// PAGED CHUNK
				PagedChunk.class,

				// Paywall
				PaywallDialogFragment.class,

				// PDF
				PdfAssetView.class,
				PdfFitWidthArticleContentViewController.class,
				PdfManager.class,

				// PEEKABOO
				PeekabooManager.class,

				// PERSISTENCE
				PersistenceManager.class,
				PersistenceUtils.class,

				// PINING
				PinCollectionArticlesOperation.class,
				PinCollectionBrowsePageOperation.class,
				PinCollectionPagedChunksOperation.class,
				PinCollectionDialogFragment.class,
				PinCollectionOperationList.class,
				PinManager.class,
				PinNotificationService.class,
				PinUtils.class,

				// Preferences
				PreferencesService.class,

				// PREFETCH
				PrefetchCardOperationList.class,
				PrefetchManager.class,

				// PREFLIGHT
				PreflightLoginActivity.class,
				PreflightDrawerActivity.class,
				PreflightModel.class,
				PreflightProfileActivity.class,
				PreflightProjectsAdapter.class,
				PreflightProjectsFragment.class,
				PreflightPublication.class,

				// Proofing
				ProofingService.class,
				ProofingUtils.class,

				// Publication
				Publication.class, PublicationUpdateCheckOperation.class,

				// PURCHASE
				PurchaseOperation.class,

				// PURGE
				PurgeManager.class,

				// Push
				PushService.class,
				RefreshEntitlementsOperation.class,
				RefreshOffersOperation.class,
				RefreshProductIdsOperation.class,
				RegistrationIntentService.class,

				// RENDERER
				RendererFactory.class,

				FilteredCollectionData.class,

				// Slideshow
				ScrollableFrameOverlayView.class,

				// Scroller
				ScrollerFactory.class,
				ScrollView2D.class,

				// SDCARD
				SdcardBrowserFragment.class,

				// Search
				SearchEvents.class,
				SearchRefreshOperation.class,

				// PINNING
				SetPinInProgressOperation.class,
				SetPinnedOperation.class,
				SetPinnedWithErrorOperation.class,

				// Settings
				SettingsActivity.class,
				SettingsFragment.class,
				SettingsService.class,

				// SHARED PREFERENCES
				SharedPreferencesFactory.class,

				// SHARED RESOURCE
				SharedResource.class,
				SharedResourceJsonDownloadOperation.class,
				SharedResourceJsonParseOperation.class,
				SharedResourceDownloadOperation.class,
				SharedResourcesDownloadOperationBucket.class,
				SharedResourceDownloadOperationList.class,
				SharedResourcePurgeOperation.class,
				SharedResourceUtils.class,

				// SIGNAL
				SignalFactory.class,

				// SIGN IN
				SignInOperation.class,
				SignOutOperation.class,

				// SOCIAL SHARE
				SocialShareService.class,

				// Splash Screen
				SplashScreenView.class,

				// Storage
				StorageLocation.class,
				StorageLocationFactory.class,
				StorageSelectorFragment.class,
				StorageUtils.class,

				// Slideshow Animator
				SlideshowAnimator.class,

				// Streams
				StreamFactory.class,

				TestDpsDownloadTaskFragment.class,
				TestSettingsFragment.class,

				// Threading
				ThreadUtils.class,

				// Time
				TimeUtils.class,

				// UNPINING
				UnpinCollectionOperation.class,

				// UNVERSIONED REFERENCE
				UnversionedReference.class,

				// UPDATE
				UpdateAccessedTimeOperation.class,
				UpdatePill.class,

				// UpgradeHelper
				UpgradeHelper.class,
				VersionedEntityMimeTypes.class,

				// VideoOverlayTracker
				VideoOverlayTracker.class,

				// Video
				VideoOverlayView.class,
				VideoOverlayViewModel.class,

				// VIEW CONTROLLER
				ViewControllerFactory.class,

				// VIEW FACTORY
				ViewFactory.class,

				// WEB
				WebViewAuthenticationFragment.class,
				WebOverlayView.class,
				WebViewUtils.class,

		},
		staticInjections = {
				ARApp.class,
				Article.class,
				ArticleSharedResource.class,
				Banner.class,
				CardMatrix.class,
				CardTemplate.class,
				Collection.class,
				CollectionChunks.class,
				CollectionElement.class,
				CollectionViewUtils.class,
				ContentElement.class,
				DistilledCardTemplate.class,
				Entitlement.class,
				Layout.class,
				LayoutCardTemplate.class,
				MasterAccount.class,
				MuPdfLibrary.class,
				PagedChunk.class,
				PdfUtils.class,
				PinNotificationService.class,
				PreflightPublication.class,
				PreflightModel.class,
				ProofingService.class,
				Publication.class,
				FilteredCollectionData.class,
				SharedResource.class,
				SignalingHashMap.class,
				SignalingArrayList.class,
				UnversionedReference.class,
				UriUtils.class
		}
)
public class ApplicationModule {

	// The application every context-like provider hands out. Only the one-argument constructor
	// sets it; with the no-argument constructor it stays null.
	private MainApplication _app;

	// Normal construction path. The given app becomes the Application, MainApplication and Context
	// binding for the whole graph.
	public ApplicationModule(MainApplication app) {
		_app = app;
	}

	// Leaves _app null. Bindings from a module built this way return null for Application,
	// MainApplication and Context, and throw NullPointerException for ObjectGraph, Resources and
	// ApplicationOpenHelper.
	public ApplicationModule() {
	}

	// Not a singleton binding, but it always returns the same _app instance, so callers still
	// share one object.
	@Provides Application provideApplication() {
		return _app;
	}

	// Same instance as the Application and Context bindings, typed so callers can reach
	// MainApplication-specific members.
	@Provides MainApplication provideMainApplication() {
		return _app;
	}

	// The application context, not an Activity. Objects that keep this Context live as long as the
	// process without pinning an Activity.
	@Provides Context provideContext() {
		return _app;
	}

	// Lets injected objects reach the graph they were built from. This only works if
	// getApplicationGraph() already returns the built graph when this binding is first requested.
	@Provides ObjectGraph provideGraph() {
		return _app.getApplicationGraph();
	}

	// Looked up on every request, because this binding is not a singleton.
	@Provides Resources provideResources() {
		return _app.getResources();
	}

	// Singleton, so OpenHelperManager.getHelper runs once per graph and one helper instance backs
	// all database access.
	@Singleton
	@Provides ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
		// Registers the helper class with ORMLite before the lookup. OpenHelperManager calls that
		// do not pass a class then resolve to this same helper type.
		OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
		// ORMLite reference-counts helpers handed out by getHelper. This single call holds one
		// count for as long as the graph keeps the singleton.
		ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
		// The helper is created by ORMLite rather than by the graph, so its @Inject fields are
		// filled here. This relies on ApplicationOpenHelper being in the injects list and on the
		// application graph already existing.
		_app.getApplicationGraph().inject(helper);
		return helper;
	}

	// One shared AnimatorSetFactory for the whole graph.
	@Singleton
	@Provides AnimatorSetFactory provideAnimatorSetFactory() {
		return new AnimatorSetFactory();
	}

	// Reads the static application context rather than _app, so this binding works even when the
	// module was built with the no-argument constructor, provided that static is already set.
	@Singleton @Provides ConnectivityManager provideConnectivityManager() {
		// The cast matches the documented return type of getSystemService for
		// CONNECTIVITY_SERVICE.
		return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	// Singleton, so every injection site shares the same ReferralMetrics instance and whatever
	// state it holds.
	@Singleton @Provides ReferralMetrics provideReferralMetrics() {
		return new ReferralMetrics();
	}

	// A single pool of six core threads shared by every injected scheduler user. Long-running
	// tasks reduce the slots left for the others.
	@Singleton @Provides ScheduledExecutorService provideScheduledExecutor() {
		// constructor with thread factory here injects this name into thread
		return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
	}

	// Singleton, so all HTTP users share one client, along with its connection pool and any
	// settings applied to it later.
	@Singleton @Provides OkHttpClient provideHttpClient() {

		// build needed client
		OkHttpClient client = new OkHttpClient();

		// The client keeps OkHttp's default timeouts and settings.
		return client;
	}

	// Binds the AuthenticationProvider interface to the EntitlementService implementation. Because
	// this binding is a singleton, the first EntitlementService received here is the
	// AuthenticationProvider for the life of the graph.
	@Singleton @Provides AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
		return entitlementService;
	}

	// Jackson's JsonFactory is meant to be shared once configured, so one instance serves all
	// parsers.
	@Singleton @Provides JsonFactory provideJsonFactory() {
		return new JsonFactory();
	}

	// Decided once, on first request, because the binding is a singleton. A marketplace change
	// after that does not swap the service.
	@Singleton @Provides com.telterix.nanrenzhuangandroid.purchasing.PurchasingService providePurchasingService(SettingsService settingsService) {
		// Yields null for every marketplace other than GOOGLE. The binding does not reject null,
		// so injection sites receive null and must check for it.
		return settingsService.getMarketplace() == Marketplace.GOOGLE ? new GooglePurchasingService() : null;
	}

}
