package com.telterix.nanrenzhuangandroid.content.overlays;

import com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewUtils;
import com.telterix.nanrenzhuangandroid.content.MediaPlaybackManager;
import com.telterix.nanrenzhuangandroid.content.RendererFactory;
import com.telterix.nanrenzhuangandroid.image.BitmapFactory;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.BitmapUtils;
import com.telterix.nanrenzhuangandroid.utils.MediaUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<InjectableClass>} which depends on one binding for each @Inject-annotated
 * field and constructor parameter.
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory>
   implements MembersInjector<OverlayFactory>, Provider<OverlayFactory> {
  private Binding<ArticleViewUtils> _articleViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapUtils> _bitmapUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<MediaPlaybackManager> _mediaManager;
  private Binding<MediaUtils> _mediaUtils;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ThreadUtils> _threadUtils;

  public OverlayFactory$$InjectAdapter() {
    // Arguments: provider key, members-injection key, the singleton flag (true, matching
    // @Singleton on the class), and the class that requires these bindings.
    super("com.telterix.nanrenzhuangandroid.content.overlays.OverlayFactory", "members/com.telterix.nanrenzhuangandroid.content.overlays.OverlayFactory", true, OverlayFactory.class);
  }

  /**
   * Used internally by a Linker to link bindings when their dependencies are not known when their
   * bindings are created.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified name of the field's type. If a dependency class is renamed
    // or moved, its string here has to change with it.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.telterix.nanrenzhuangandroid.content.RendererFactory", OverlayFactory.class, getClass().getClassLoader());
    _articleViewUtils = (Binding<ArticleViewUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewUtils", OverlayFactory.class, getClass().getClassLoader());
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.telterix.nanrenzhuangandroid.image.BitmapFactory", OverlayFactory.class, getClass().getClassLoader());
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils", OverlayFactory.class, getClass().getClassLoader());
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.telterix.nanrenzhuangandroid.signal.SignalFactory", OverlayFactory.class, getClass().getClassLoader());
    _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.BitmapUtils", OverlayFactory.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor", OverlayFactory.class, getClass().getClassLoader());
    _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.telterix.nanrenzhuangandroid.content.MediaPlaybackManager", OverlayFactory.class, getClass().getClassLoader());
    _mediaUtils = (Binding<MediaUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.MediaUtils", OverlayFactory.class, getClass().getClassLoader());
  }

  /**
   * Invoked to collect the transitive dependencies for this binding.
   *
   * @param getBindings     required bindings. Used when an instance is
   *                        requested directly from the object graph.
   * @param injectMembersBindings
   *                        bindings used when the object graph was
   *                        asked to perform member injection on a type directly.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings, because
    // OverlayFactory is built with its no-argument constructor and receives everything through
    // fields.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_articleViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_bitmapUtils);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_mediaManager);
    injectMembersBindings.add(_mediaUtils);
  }

  /**
   * Returns an instance of the injectable class, with its injectable fields injected.
   */
  @Override
  public OverlayFactory get() {
    // Between construction and injectMembers, the factory's fields are still null.
    OverlayFactory result = new OverlayFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(OverlayFactory object) {
    // Each get() call needs attach to have run first; otherwise the binding field is null.
    object._rendererFactory = _rendererFactory.get();
    object._articleViewUtils = _articleViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._threadUtils = _threadUtils.get();
    object._signalFactory = _signalFactory.get();
    object._bitmapUtils = _bitmapUtils.get();
    object._executor = _executor.get();
    object._mediaManager = _mediaManager.get();
    object._mediaUtils = _mediaUtils.get();
  }
}
