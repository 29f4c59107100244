package com.telterix.nanrenzhuangandroid.utils.concurrent;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app-wide executor of background work: runs it on the module's shared thread pool.
 */
@Singleton
public class BackgroundExecutor {
    private final ScheduledExecutorService _executor;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executor) {
        _executor = executor;
    }

    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }
}
