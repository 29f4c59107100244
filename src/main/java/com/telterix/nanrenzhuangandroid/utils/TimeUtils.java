/*
 * Stateless singleton with an injectable no-argument constructor and no methods.
 */
package com.telterix.nanrenzhuangandroid.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimeUtils {

  @Inject
  public TimeUtils(){}

}
