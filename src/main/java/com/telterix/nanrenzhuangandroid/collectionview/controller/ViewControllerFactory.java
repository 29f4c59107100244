/*
 * Creates the controllers, contexts and helper managers of the collection view, passing each one
 * the subset of injected services it needs so that callers supply only per-view arguments. A
 * single instance is shared as a singleton, filled with nineteen services through field injection.
 * It hands itself to every CollectionContext it builds, so code holding a context can reach the
 * factory again. Two methods choose a concrete class from the content: an entity is either an
 * article or a nested collection, and an article's content is HTML, fixed layout or PDF fit-width.
 * The remaining methods each wrap a single constructor call.
 */
package com.telterix.nanrenzhuangandroid.collectionview.controller;

import android.support.v7.app.AppCompatActivity;

import com.telterix.nanrenzhuangandroid.analytics.ArticleEvents;
import com.telterix.nanrenzhuangandroid.analytics.BannerEvents;
import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.analytics.SearchEvents;
import com.telterix.nanrenzhuangandroid.analytics.metrics.ReferralMetrics;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationModel;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionContext;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionFragment;
import com.telterix.nanrenzhuangandroid.collectionview.paywall.MeteringDwellManager;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.content.overlays.binding.OverlayBindingActionService;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.model.Publication;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.model.joins.UnversionedReference;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.operation.article.ApplicationDownloadManager;
import com.telterix.nanrenzhuangandroid.operation.article.CollectionDownloadManager;
import com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.NetworkUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;
import com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewControllerFactory
{
	/**
	 * Package-private so the inject adapter in this package can assign them. They stay null until
	 * injection completes, so the create methods need an instance obtained through injection, not
	 * one built with new alone.
	 */
	@Inject ViewFactory _viewFactory;
	@Inject BackgroundExecutor _executor;
	@Inject ThreadUtils _threadUtils;
	@Inject SignalFactory _signalFactory;
	@Inject DeviceUtils _deviceUtils;
	@Inject ArticleViewUtils _articleViewUtils;
	@Inject SettingsService _settingsService;
	@Inject NetworkUtils _networkUtils;
	@Inject CollectionEvents _collectionEvents;
	@Inject ArticleEvents _articleEvents;
	@Inject BannerEvents _bannerEvents;
	@Inject ReferralMetrics _referralMetrics;
	@Inject EntitlementService _entitlementService;
	@Inject AuthenticationModel _authenticationModel;
	@Inject OperationFactory _operationFactory;
	@Inject PreferencesService _preferencesService;
	@Inject PurgeManager _purgeManager;
	@Inject SearchEvents _searchEvents;
	@Inject PinManager _pinManager;

	/**
	 * Empty because every dependency arrives through the fields above after construction.
	 */
	@Inject
	public ViewControllerFactory()
	{
	}

	/**
	 * Picks the controller from the runtime type of the element's content: an Article gets an
	 * ArticleViewController, a Collection gets a BrowseViewController, and any other type is
	 * rejected with an exception. Among these arguments, inView reaches only the article
	 * controller.
	 */
	public AbstractEntityViewController createEntityViewController(CollectionContext context,
			CollectionElement collectionElement, int windowIndexTemplate, int browseClusterIndex, boolean inView,
			boolean isTableOfContents)
	{
		AbstractEntityViewController result;
		ContentElement<?> contentElement = collectionElement.getContentElement();

		// Article is tested before Collection, and content matching neither falls through to the
		// exception branch.
		if (contentElement instanceof Article)
		{
			result = new ArticleViewController(context, collectionElement, (Article) contentElement, windowIndexTemplate,
					browseClusterIndex, inView, isTableOfContents, _viewFactory, _executor, _threadUtils, _deviceUtils,
					_signalFactory, _articleViewUtils);
		}
		else if (contentElement instanceof Collection)
		{
			result = new BrowseViewController(context, collectionElement, windowIndexTemplate, browseClusterIndex,
					isTableOfContents, _threadUtils, _executor, _settingsService, _deviceUtils, _viewFactory,
					_networkUtils, _collectionEvents, _articleEvents, _bannerEvents, _signalFactory, _operationFactory,
					_purgeManager, _authenticationModel, _searchEvents, _pinManager);
		}
		else
		{
			// The message names the concrete class, so an unsupported content type can be
			// identified from the exception alone.
			throw new IllegalArgumentException("Unhandled collection element type: "
					+ contentElement.getClass().getSimpleName());
		}

		return result;
	}

	/**
	 * Chooses among three content controllers by testing the article in a fixed order: HTML first,
	 * then fit-to-screen, with PDF fit-width as the fallback.
	 */
	public AbstractArticleContentViewController createArticleContentViewController(
		CollectionContext context, CollectionElement collectionElement,
		int windowIndexTemplate, boolean inView)
	{
		AbstractArticleContentViewController result;
		// Expects the element's content to be an Article; any other content type makes this cast
		// throw ClassCastException.
		Article article = (Article) collectionElement.getContentElement();

		// Tested first, so an HTML article gets the HTML controller even if it is also marked
		// fit-to-screen.
		if (_articleViewUtils.isHtmlArticle(article))
		{
			result = new HtmlArticleContentViewController(context, collectionElement, windowIndexTemplate,
				_signalFactory, _collectionEvents, _articleEvents);
		}
		else if (article.isFitToScreen())
		{
			// Of the three content controllers, only the fixed-layout one receives the inView
			// flag.
			result = new FixedLayoutArticleContentViewController(context, collectionElement, windowIndexTemplate,
				inView, _signalFactory, _collectionEvents, _articleEvents);
		}
		else
		{
			result = new PdfFitWidthArticleContentViewController(context, collectionElement, windowIndexTemplate,
				_signalFactory, _collectionEvents, _articleEvents);
		}

		return result;
	}

	/**
	 * Uses no injected services; every argument comes from the caller.
	 */
	public CollectionViewController createCollectionViewController(CollectionActivity activity,
			HudViewController hudViewController, CollectionFragment collectionFragment,
			LoadAt loadAt)
	{
		return new CollectionViewController(activity, hudViewController, collectionFragment,
			loadAt);
	}

	public HudViewController createHudViewController(AppCompatActivity activity)
	{
		return new HudViewController(activity, _threadUtils, _referralMetrics, _executor,
				_networkUtils, _entitlementService, _authenticationModel, _viewFactory,
				_preferencesService, _deviceUtils, _searchEvents);
	}

	public CollectionContext createCollectionContext(CollectionActivity activity,
		HudViewController hudViewController,
		CollectionElement collectionElement, UnversionedReference<Publication> reference,
		CollectionElement trueRootCollectionElement, CollectionFragment collectionFragment,
		ApplicationDownloadManager downloadManager, boolean usesOpenTo)
	{
		// Passes this factory into the context, so views that receive the context can create
		// further controllers from the same singleton.
		return new CollectionContext(
			activity, hudViewController, collectionElement, reference, trueRootCollectionElement,
			collectionFragment, downloadManager, this, usesOpenTo);
	}

	public OverlayBindingActionService createOverlayBindingActionService(CollectionFragment collectionFragment)
	{
		// Binds the shared background executor to the given fragment.
		return new OverlayBindingActionService(_executor, collectionFragment);
	}

	public CollectionDownloadManager createCollectionDownloadManager(CollectionElement collectionElement,
		CollectionScrollPositionManager scrollPositionManager)
	{
		// Builds a download manager for one collection element, wired to the shared signal
		// factory; the second argument is always true when created from this factory.
		return new CollectionDownloadManager(collectionElement, true, scrollPositionManager, _signalFactory);
	}

	public MeteringDwellManager createMeteringDwellManager(CollectionContext context,
		CollectionScrollPositionManager scrollPositionManager)
	{
		return new MeteringDwellManager(context, scrollPositionManager);
	}

	public CollectionScrollPositionManager createCollectionScrollPositionManager(CollectionElement collectionElement,
		Collection collection, CollectionScrollPositionManager.ScrollPositionManagerMode mode, boolean usesOpenTo)
	{
		// Only the signal factory is injected; the mode and the usesOpenTo flag pass through
		// unchanged.
		return new CollectionScrollPositionManager(collectionElement, collection, mode, _signalFactory, usesOpenTo);
	}
}
