/*
 * Hands the owning MaterialLoadTask's material to its listener's onLoaded after the download
 * returned 0.
 */
package ad.load;

import sdk.ads.engine.util.task.BaseTask;

class SuccessReportTask extends BaseTask {
    final MaterialLoadTask owner;

    SuccessReportTask(MaterialLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.listener.onLoaded(owner.material);
    }
}
