package com.telterix.nanrenzhuangandroid.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<TimeUtils>} implementation which provides {@link TimeUtils} instances.
 */
public final class TimeUtils$$InjectAdapter extends Binding<TimeUtils>
    implements Provider<TimeUtils> {

  /**
   * True marks a singleton binding. With no dependencies, there is nothing to attach and no
   * members to inject.
   */
  public TimeUtils$$InjectAdapter() {
    super("com.telterix.nanrenzhuangandroid.utils.TimeUtils", "members/com.telterix.nanrenzhuangandroid.utils.TimeUtils", true, TimeUtils.class);
  }

  /**
   * Returns a new {@link TimeUtils}.
   */
  @Override
  public TimeUtils get() {
    TimeUtils result = new TimeUtils();
    return result;
  }
}
