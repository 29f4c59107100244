/*
 * Turns article-model overlay objects into views that implement IOverlayView. It picks the view
 * class from the overlay's runtime type and hands each view the shared services injected into this
 * factory. Image overlays may be wrapped in a crossfade view that layers a thumbnail, the main
 * asset and, for PDF assets, a viewport rendering. Hyperlink overlays are rebuilt as button
 * overlays whose click binding opens the link. Multi-state and state views receive this factory
 * itself. The injection adapter creates the object first and fills the @Inject fields afterwards,
 * so the factory methods must not run before injection finishes.
 */
package com.telterix.nanrenzhuangandroid.content.overlays;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.articlemodel.Asset;
import com.telterix.nanrenzhuangandroid.articlemodel.AudioOverlay;
import com.telterix.nanrenzhuangandroid.articlemodel.ButtonOverlay;
import com.telterix.nanrenzhuangandroid.articlemodel.Dimension;
import com.telterix.nanrenzhuangandroid.articlemodel.HyperlinkOverlay;
import com.telterix.nanrenzhuangandroid.articlemodel.ImageOverlay;
import com.telterix.nanrenzhuangandroid.articlemodel.ImagePanOverlay;
import com.telterix.nanrenzhuangandroid.articlemodel.ImageSequenceOverlay;
import com.telterix.nanrenzhuangandroid.articlemodel.MultiStateOverlay;
import com.telterix.nanrenzhuangandroid.articlemodel.OnEventOverlayBinding;
import com.telterix.nanrenzhuangandroid.articlemodel.OpenLinkAction;
import com.telterix.nanrenzhuangandroid.articlemodel.Overlay;
import com.telterix.nanrenzhuangandroid.articlemodel.PdfAsset;
import com.telterix.nanrenzhuangandroid.articlemodel.RasterAsset;
import com.telterix.nanrenzhuangandroid.articlemodel.ScrollableFrameOverlay;
import com.telterix.nanrenzhuangandroid.articlemodel.VideoOverlay;
import com.telterix.nanrenzhuangandroid.articlemodel.WebviewOverlay;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionContext;
import com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewUtils;
import com.telterix.nanrenzhuangandroid.collectionview.model.VideoOverlayViewModel;
import com.telterix.nanrenzhuangandroid.content.LoadPriority;
import com.telterix.nanrenzhuangandroid.content.MediaPlaybackManager;
import com.telterix.nanrenzhuangandroid.content.RendererFactory;
import com.telterix.nanrenzhuangandroid.content.overlays.web.WebOverlayView;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.image.BitmapFactory;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.BitmapUtils;
import com.telterix.nanrenzhuangandroid.utils.MediaUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope makes the object graph hand out one factory, so every overlay view built here
 * shares the same injected service instances.
 */
@Singleton
public class OverlayFactory
{
   /**
    * Returns null, after logging a warning, when the overlay has no asset. Otherwise it builds the
    * main view and wraps it in a crossfade only when an extra layer exists. For example, a raster
    * asset with a thumbnail gives a crossfade of (thumbnail, main, null). A raster asset without a
    * thumbnail gives the plain main view. A PDF asset without a thumbnail gives a crossfade of
    * (null, main, viewport).
    */
   private IOverlayView contentForImageOverlay(final CollectionContext context, final CollectionElement element, final Article article,
                                               final ImageOverlay imageOverlay, final float scale)
   {
      final IOverlayView contentView;
      if (imageOverlay.asset == null)
      {
         DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s", imageOverlay.id);
         contentView = null;
      }
      else
      {
         // isPdf selects the PDF renderer for the main and viewport layers. Its negation is passed
         // as the last flag to every ImageOverlayView built here.
         boolean isPdf = imageOverlay.asset instanceof PdfAsset;
         ImageOverlayView content = null;
         if (imageOverlay.thumbnail != null)
         {
            // The thumbnail layer always uses the generic asset renderer and loads at
            // OVERLAY_BACKGROUND priority, so the main asset can be fetched ahead of it.
            content = new ImageOverlayView(context, element, article, imageOverlay, imageOverlay.thumbnail,
                                           _rendererFactory.rendererForAsset(article, imageOverlay.thumbnail),
                                           LoadPriority.ContentType.OVERLAY_BACKGROUND, scale, _signalFactory, !isPdf);
         }
         contentView = new ImageOverlayView(context, element, article, imageOverlay, imageOverlay.asset,
                                            isPdf ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset) imageOverlay.asset, false, null) :
                                            _rendererFactory.rendererForAsset(article, imageOverlay.asset),
                                            LoadPriority.ContentType.OVERLAY, scale, _signalFactory, !isPdf);
         ImageOverlayView viewportContent = null;
         if (isPdf)
         {
            // The viewport layer renders the same PDF with the renderer flag set to true and loads
            // at OVERLAY_VIEWPORT priority. The main layer passes false for that flag.
            viewportContent = new ImageOverlayView(context, element, article, imageOverlay, imageOverlay.asset,
                                                   _rendererFactory.rendererForPdfAsset(article, (PdfAsset) imageOverlay.asset, true, null),
                                                   LoadPriority.ContentType.OVERLAY_VIEWPORT, scale, _signalFactory, !isPdf);
         }

         IOverlayView result = contentView;
         // A crossfade is needed only when there is a second layer; a lone raster asset is
         // returned unwrapped.
         if ((viewportContent != null) || (content != null))
         {
            result = new CrossfadeOverlayView(context.getActivity(), LoadPriority.ContentType.OVERLAY, content, contentView,
                                              viewportContent, _signalFactory, element, article, imageOverlay,
                                              -1);
         }

         // The description goes on whichever view is returned, so it lands on the crossfade
         // wrapper when one was built, not on the inner layers.
         if (imageOverlay.contentDescriptionForAutomation != null)
         {
            result.getView().setContentDescription(imageOverlay.contentDescriptionForAutomation);
         }
         return result;
      }
      // Reached only from the missing-asset branch, where contentView is null.
      return contentView;
   }


   /**
    * Returns null when the hyperlink has no bounds, because the synthetic button and its
    * state-asset dimensions both need them. Otherwise it converts the hyperlink into a
    * ButtonOverlay with the same id and renders that as a button.
    */
   private ButtonOverlayView contentForHyperlinkOverlay(final CollectionContext context, final CollectionElement element,
                                                        final Article article, final HyperlinkOverlay hyperlink,
                                                        final IOverlayDataStore dataStore)
   {
      final ButtonOverlayView content;
      if (hyperlink.bounds == null)
      {
         content = null;
      }
      else
      {
         final ButtonOverlay buttonOverlay = new ButtonOverlay(hyperlink.id);
         buttonOverlay.bounds = hyperlink.bounds;
         // The link's URI text serves as the automation description only when a URI exists and no
         // explicit description was given. In every other case the explicit value is copied, which
         // is null when both are missing.
         if ((hyperlink.uri != null) && (hyperlink.contentDescriptionForAutomation == null))
         {
            buttonOverlay.contentDescriptionForAutomation = hyperlink.uri.toString();
         }
         else
         {
            buttonOverlay.contentDescriptionForAutomation = hyperlink.contentDescriptionForAutomation;
         }
         // A single click binding carries an OpenLinkAction with the hyperlink's URI,
         // navigation-confirmation flag and open-in-application flag.
         final OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
         final OpenLinkAction openLinkAction = new OpenLinkAction(hyperlink.uri,
                                                                  hyperlink.requestNavigationConfirmation,
                                                                  hyperlink.openInApplication);
         binding.action = openLinkAction;
         buttonOverlay.bindings.add(binding);

         if (hyperlink.upStateAssetUri != null)
         {
            // Each state asset is sized to the hyperlink's bounds; for example, bounds 200 wide
            // and 50 high give Dimension(200, 50). The down-state asset below is sized the same
            // way.
            final Asset upStateAsset = new RasterAsset(hyperlink.upStateAssetUri, hyperlink.upStateAssetSource,
                                                       new Dimension(hyperlink.bounds.width(), hyperlink.bounds.height()));
            buttonOverlay.normalAsset = upStateAsset;
         }

         if (hyperlink.downStateAssetUri != null)
         {
            final Asset downStateAsset = new RasterAsset(hyperlink.downStateAssetUri, hyperlink.downStateAssetSource,
                                                         new Dimension(hyperlink.bounds.width(), hyperlink.bounds.height()));
            buttonOverlay.downAsset = downStateAsset;
         }

         // The rebuilt overlay then goes through the same path as authored button overlays.
         content = contentForButtonOverlay(context, element, article, buttonOverlay, dataStore);
      }
      return content;
   }

   private ButtonOverlayView contentForButtonOverlay(final CollectionContext context,
                                                     final CollectionElement element, final Article article,
                                                     final ButtonOverlay buttonOverlay,
                                                     final IOverlayDataStore dataStore)
   {
      // Every button view receives the same renderer, signal, thread and bitmap services from this
      // factory.
      return new ButtonOverlayView(context, element, article, buttonOverlay, dataStore, _rendererFactory,
                                   _signalFactory, _threadUtils, _bitmapUtils);
   }

   /**
    * Dispatches with an instanceof chain, and the first matching branch wins. If one overlay type
    * subclasses another, its position in the chain decides which view is built. Unknown types
    * return null, and the image and hyperlink paths can also return null, so callers must handle a
    * null result.
    */
   public IOverlayView contentForOverlay(final CollectionContext context,
                                         final CollectionElement element, final Article article,
                                         final Overlay overlay, final float scale,
                                         final IOverlayDataStore dataStore)
   {
      IOverlayView contentView;
      if (overlay instanceof ImageOverlay)
      {
         contentView = contentForImageOverlay(context, element, article, (ImageOverlay) overlay, scale);
      }
      else if (overlay instanceof HyperlinkOverlay)
      {
         contentView = contentForHyperlinkOverlay(context, element, article, (HyperlinkOverlay) overlay, dataStore);
      }
      else if (overlay instanceof MultiStateOverlay)
      {
         // The multi-state view receives this factory and a new slideshow task factory for each
         // view created.
         contentView = new MultiStateOverlayView(context, element, article, (MultiStateOverlay) overlay, dataStore, this,
                                                 new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory, _threadUtils);
      }
      else if (overlay instanceof ButtonOverlay)
      {
         contentView = contentForButtonOverlay(context, element, article, (ButtonOverlay) overlay, dataStore);
      }
      else if (overlay instanceof WebviewOverlay)
      {
         contentView = new WebOverlayView(context, element, article, (WebviewOverlay) overlay, _signalFactory, _threadUtils);
      }
      else if (overlay instanceof VideoOverlay)
      {
         final VideoOverlay videoOverlay = (VideoOverlay) overlay;
         // The video view model comes from the collection context rather than the overlay itself.
         // It is looked up with the context's own collection element, and the cast requires the
         // context to return a VideoOverlayViewModel for video overlays.
         final VideoOverlayViewModel videoOverlayViewModel = (VideoOverlayViewModel)
            context.getOverlay(videoOverlay, article, context.getCollectionElement());
         contentView = new VideoOverlayView(context, element, article, videoOverlayViewModel, _signalFactory);
      }
      else if (overlay instanceof ScrollableFrameOverlay)
      {
         contentView = new ScrollableFrameOverlayView(context, element, article, (ScrollableFrameOverlay) overlay,
                                                      scale, _signalFactory);
      }
      else if (overlay instanceof ImageSequenceOverlay)
      {
         // The image-sequence view is the only one here built without the signal factory.
         contentView = new ImageSequenceOverlayView(context, element, article, (ImageSequenceOverlay) overlay,
                                                    _bitmapUtils);
      }
      else if (overlay instanceof ImagePanOverlay)
      {
         contentView = new ImagePanOverlayView(context, element, article, (ImagePanOverlay) overlay, scale,
                                               _signalFactory);
      }
      else if (overlay instanceof AudioOverlay)
      {
         final AudioOverlay audioOverlay = (AudioOverlay) overlay;
         // Audio views receive the most dependencies, including the background executor and the
         // media playback manager used for playback.
         contentView = new AudioOverlayView(context, element, article, audioOverlay,
                                            _executor,  _threadUtils, _mediaUtils, _mediaManager,
                                            _bitmapFactory, _bitmapUtils, _signalFactory);
      }
      else
      {
         contentView = null;
      }
      return contentView;
   }


   /**
    * Package-private helper that builds the view for one state of a multi-state overlay. It passes
    * this factory and the article view utilities on to StateView.
    */
   StateView createStateView(final CollectionContext context, final CollectionElement element, final Article article,
                             final MultiStateOverlay.State state, final float scale,
                             final IOverlayDataStore dataStore)
   {
      return new StateView(context, element, article, state, scale, dataStore, this, _articleViewUtils,
                           _threadUtils, _signalFactory);
   }

   /**
    * Builds notification content from the view_audio_notification layout, identified by the
    * application's package name so it can be inflated outside this app's process.
    */
   RemoteViews getViewForAudioNotification()
   {
      // TODO: More conditionals to display desired icons (play and pause icons on the layout) when needed
      // TODO: Set up pending intents so that when a user touches a button in the widget,
      // TODO: the action is dispatched.
      final RemoteViews remoteWidgetView = new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.view_audio_notification);
      return remoteWidgetView;
   }

   /**
    * Returns a NotificationCompat builder bound to the given context, with no fields set; callers
    * configure it themselves.
    */
   NotificationCompat.Builder getBuilderForAudioNotification(Context context)
   {
      NotificationCompat.Builder builder  = new NotificationCompat.Builder(context);
      return builder;
   }

   /**
    * These fields are package-private so the generated injection adapter can assign them directly.
    * They remain null until injectMembers runs.
    */
   @Inject
   RendererFactory _rendererFactory;
   @Inject
   BitmapFactory _bitmapFactory;
   @Inject
   ThreadUtils _threadUtils;
   @Inject
   SignalFactory _signalFactory;
   @Inject
   ArticleViewUtils _articleViewUtils;
   @Inject
   BitmapUtils _bitmapUtils;
   @Inject
   BackgroundExecutor _executor;
   @Inject
   MediaPlaybackManager _mediaManager;
   @Inject
   MediaUtils _mediaUtils;
}
