package com.vivo.mobilead.unified.common;

import com.vivo.mobilead.unified.BaseAdLoader;

import java.util.List;

import ad.load.model.AdError;
import sdk.ads.engine.util.TaskExecutor;

/**
 * One own-source request of a loader: when it started and the loader it answers. A failure before any ad fails
 * the loader once; a material failure goes on to the pending ads in the time left, or fails the loader once.
 */
public class RequestState {
    /**
     * Taken once at construction; this is the start that the time left for retries counts from.
     */
    final long startTime = System.currentTimeMillis();
    final BaseAdLoader loader;

    public RequestState(BaseAdLoader loader) {
        this.loader = loader;
    }

    /** The request itself failed (any thread). */
    public void fail(int code, String message) {
        new ErrorCallback(this).onError(code, message);
    }

    /** The material of an ad failed: retry the pending ads, or fail once (main thread). */
    public void retryOrFail(List<?> pending, AdError error) {
        // Posted to TaskExecutor, so the retry or failure does not run on the caller's stack.
        TaskExecutor.getInstance().post(new RetryOrFailTask(this, pending, error));
    }
}
