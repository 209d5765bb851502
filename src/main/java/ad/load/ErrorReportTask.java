/*
 * Delivers an AdError that a MaterialLoadTask has already built to that task's listener, through
 * onFailed with a second argument of 0L.
 */
package ad.load;

import sdk.ads.engine.util.task.BaseTask;
import ad.load.model.AdError;

class ErrorReportTask extends BaseTask {
    final MaterialLoadTask owner;
    final AdError error;

    ErrorReportTask(MaterialLoadTask owner, AdError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void execute() {
        owner.listener.onFailed(error, 0L);
    }
}
