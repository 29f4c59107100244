/*
 * Wraps one cached thread pool for the whole app. A cached pool starts a new thread when none is
 * idle, reuses idle ones, and lets threads end after a minute idle. Threads are named
 * BackgroundExecutor-0, -1 and so on.
 */
package com.telterix.nanrenzhuangandroid.utils.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app-wide executor of background work. Its pool grows with the work handed to it, so work
 * that waits for other work (an operation list waiting for its items) never blocks that work.
 */
@Singleton
public class BackgroundExecutor {
    private final ExecutorService _executor = Executors.newCachedThreadPool(ThreadUtils.getNamedThreadFactory("BackgroundExecutor"));

    @Inject
    public BackgroundExecutor() {
    }

    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }
}
