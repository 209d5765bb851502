/*
 * Reports a logo fetch whose preload returned 0 by calling onSuccess on the fetch task's
 * DownloadCallback.
 */
package ad.load;

import sdk.ads.engine.util.task.BaseTask;

class LogoSuccessTask extends BaseTask {
    final LogoFetchTask owner;

    LogoSuccessTask(LogoFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.listener.onSuccess();
    }
}
