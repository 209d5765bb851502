/*
 * Handles a failed material callback for one request state. It tags the error with the state's
 * source id and, when a dispatcher is set, posts a FailureOnceTask so the failure is delivered at
 * most once. In either case it reports code "3000000" with the request id. onSuccess does nothing.
 */
package com.vivo.mobilead.unified.common;

import ad.load.model.AdError;
import ad.load.model.AdData;
import sdk.ads.engine.download.MaterialCallback;
import sdk.ads.engine.util.TaskExecutor;

import java.util.List;

class ErrorCallback implements MaterialCallback {
    final RequestState state;

    ErrorCallback(RequestState state) {
        this.state = state;
    }
    @Override
    public void onError(int code, String message) {
        AdError error = new AdError(code, message);
        error.setSourceId(state.loader.sourceId);
        if (state.loader.dispatcher != null) {
            TaskExecutor.getInstance().post(new FailureOnceTask(this, error));
        }
        state.loader.report(null, "3000000",
                String.valueOf(state.loader.requestId));
    }

    @Override
    public void onSuccess(List<AdData> result) {

    }
}
