/*
 * Passes an AdError that LogoFetchTask built, after its wait for the logo preload failed, to that
 * fetch task's DownloadCallback through onError.
 */
package ad.load;

import sdk.ads.engine.util.task.BaseTask;
import ad.load.model.AdError;

class LogoErrorTask extends BaseTask {
    final LogoFetchTask owner;
    final AdError error;

    LogoErrorTask(LogoFetchTask owner, AdError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void execute() {
        owner.listener.onError(error);
    }
}
