/*
 * Delivers the error to the dispatcher unless the shared reported flag is already set, and sets
 * the flag first so that a later FailureOnceTask or RetryOrFailTask on the same loader does not
 * report again.
 */
package com.vivo.mobilead.unified.common;

import ad.load.model.AdError;
import sdk.ads.engine.util.task.BaseTask;

class FailureOnceTask extends BaseTask {
    final ErrorCallback callback;
    final AdError error;

    FailureOnceTask(ErrorCallback callback, AdError error) {
        super();
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void execute() {
        if (!callback.state.loader.reported) {
            callback.state.loader.reported = true;
            callback.state.loader.dispatcher.fail(error);
        }
    }
}
