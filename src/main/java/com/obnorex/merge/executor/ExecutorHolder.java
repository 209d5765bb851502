/*
 * Keeps one lazily built holder whose executor is a single-thread pool, so work submitted to it
 * runs one task at a time in order; execute passes a task to a caller-given executor through
 * executeOnExecutor instead.
 */
package com.obnorex.merge.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    private static ExecutorHolder instance = null;
    public ExecutorService executor;
    private boolean initialized = false;

    private ExecutorHolder() {
    }

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
            instance.executor = Executors.newSingleThreadExecutor();
        }
        return instance;
    }

    public static void execute(ExecutorService executor, BackgroundTask backgroundTask) {
        backgroundTask.executeOnExecutor(executor, "");
    }
}
