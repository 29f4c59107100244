package com.telterix.nanrenzhuangandroid.utils.concurrent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app-wide executor of background work.
 */
@Singleton
public class BackgroundExecutor {

    @Inject
    public BackgroundExecutor() {
    }
}
