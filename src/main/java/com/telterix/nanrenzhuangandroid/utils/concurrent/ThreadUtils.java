package com.telterix.nanrenzhuangandroid.utils.concurrent;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {

    @Inject
    public ThreadUtils() {
    }

    /**
     * @return a factory whose threads are called name-0, name-1, ...
     */
    public static ThreadFactory getNamedThreadFactory(String name) {
        return new ThreadFactoryBuilder().setNameFormat(name + "-%d").build();
    }
}
