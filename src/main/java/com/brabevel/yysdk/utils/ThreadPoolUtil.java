/*
 * Runs SDK tasks after a delay in seconds on one shared pool of three threads, created when the
 * class loads; this class never shuts it down.
 */
package com.brabevel.yysdk.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shared background pool for delayed SDK tasks.
 */
public class ThreadPoolUtil {
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);

    /**
     * Runs the task on the pool after delay seconds (0 = as soon as possible).
     */
    public static void schedule(Runnable runnable, long delay) {
        executor.schedule(runnable, delay, TimeUnit.SECONDS);
    }
}
