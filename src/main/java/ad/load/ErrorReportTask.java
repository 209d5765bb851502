package ad.load;

import sdk.ads.engine.util.task.BaseTask;
import ad.load.model.AdError;

/**
 * Forwards a prebuilt error, such as the load timeout, to the download listener.
 */
class ErrorReportTask extends BaseTask {
    final MaterialLoadTask owner;
    final AdError report;

    ErrorReportTask(MaterialLoadTask owner, AdError report) {
        this.owner = owner;
        this.report = report;
    }

    @Override
    public void execute() {
        owner.listener.onFailed(report, 0L);
    }
}
