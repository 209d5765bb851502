/*
 * Decides, after a failed attempt, whether to retry the pending entries or give up. If any entries
 * remain, the dispatcher retries them with whatever is left of the loader's timeout since the
 * state's start. Otherwise the error is reported once, guarded by the shared reported flag.
 */
package com.vivo.mobilead.unified.common;

import ad.load.model.AdError;
import sdk.ads.engine.util.task.BaseTask;

import java.util.List;

class RetryOrFailTask extends BaseTask {
    final RequestState state;
    final List pending;
    final AdError error;

    RetryOrFailTask(RequestState state, List pending, AdError error) {
        super();
        this.state = state;
        this.pending = pending;
        this.error = error;
    }

    @Override
    public void execute() {
        if (pending.size() > 0) {
            // Example: a timeoutMillis of 5000 and a start 3200 ms ago leave 1800 ms; the value
            // goes negative once the budget is used up.
            state.loader.dispatcher.retry(pending,
                    state.loader.timeoutMillis - (System.currentTimeMillis() - state.startTime));
        } else {
            if (!state.loader.reported) {
                state.loader.reported = true;
                state.loader.dispatcher.fail(error);
            }
        }
    }
}
