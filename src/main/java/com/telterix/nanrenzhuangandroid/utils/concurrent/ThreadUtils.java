/*
 * Moves work onto the main thread through a Handler bound to the main looper, and builds named
 * thread factories for executors such as BackgroundExecutor.
 */
package com.telterix.nanrenzhuangandroid.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * Runs the runnable now when called on the UI thread, else posts it to the UI thread.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, so the caller sees the effects on return; a posted runnable runs
            // later, after whatever is already queued.
            runnable.run();
        } else {
            _uiHandler.post(runnable);
        }
    }

    /**
     * @return a factory whose threads are called name-0, name-1, ...
     */
    public static ThreadFactory getNamedThreadFactory(String name) {
        return new ThreadFactoryBuilder().setNameFormat(name + "-%d").build();
    }
}
