/*
 * Dagger binding that creates SocialShareService with its no-argument constructor and then fills
 * its two injected fields, device utilities and article events. attach resolves both bindings from
 * the linker by key, and getDependencies reports them as members-injection dependencies. get
 * creates an instance and passes it to injectMembers. attach must run before get or injectMembers,
 * because both read the bindings it sets.
 */
package com.telterix.nanrenzhuangandroid.socialshare;

import com.telterix.nanrenzhuangandroid.analytics.ArticleEvents;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SocialShareService$$InjectAdapter extends Binding<SocialShareService> implements MembersInjector<SocialShareService>, Provider<SocialShareService> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<ArticleEvents> _articleEvents;

  public SocialShareService$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the class annotation; the second
    // key is the members-injection key.
    super("com.telterix.nanrenzhuangandroid.socialshare.SocialShareService", "members/com.telterix.nanrenzhuangandroid.socialshare.SocialShareService", true, SocialShareService.class);
  }

  @Override
  public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.DeviceUtils", SocialShareService.class, getClass().getClassLoader());
    _articleEvents = (Binding<ArticleEvents>)linker.requestBinding("com.telterix.nanrenzhuangandroid.analytics.ArticleEvents", SocialShareService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_articleEvents);
  }

  @Override
  public SocialShareService get() {
    SocialShareService result = new SocialShareService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SocialShareService object) {
    object._deviceUtils = _deviceUtils.get();
    object._articleEvents = _articleEvents.get();
  }

}
