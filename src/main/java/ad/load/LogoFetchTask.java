/*
 * Starts an AdPreloadTask for the material's logo URL through ThreadUtils and waits up to 800 ms
 * for its integer result. It then posts one of three follow-up tasks to TaskExecutor:
 * LogoSuccessTask for result 0, NoLogoTask for any other result, or LogoErrorTask when the wait
 * throws. Each follow-up reads this task's material or listener when it runs.
 */
package ad.load;

import ad.click.button.Logger;
import sdk.ads.engine.util.TaskExecutor;
import ad.click.button.ThreadUtils;
import sdk.ads.engine.util.task.BaseTask;
import ad.click.download.AdPreloadTask;
import app.sdk.core.callback.DownloadCallback;
import ad.load.model.AdData;
import ad.load.model.AdError;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Preloads the ad-mark logo and reports the outcome through tasks posted to TaskExecutor.
 */
class LogoFetchTask extends BaseTask {
    final AdData material;
    final DownloadCallback listener;

    LogoFetchTask(AdLoader loader, AdData material, DownloadCallback listener) {
        this.material = material;
        this.listener = listener;
    }

    @Override
    public void execute() {
        Future<Integer> future = ThreadUtils.submit(new AdPreloadTask(material.getSlotId(), material.getLogoUrl(), null));
        try {
            // get throws on timeout, on interruption or when the preload itself fails, and every
            // one of these lands in the catch block. A slow fetch is therefore reported as an
            // error after 800 ms instead of holding this task.
            int result = future.get(800, TimeUnit.MILLISECONDS);
            Logger.info("SafeRunnable", "fetchADMarkLogo result = " + result);
            if (result == 0) {
                TaskExecutor.getInstance().post(new LogoSuccessTask(this));
            } else {
                TaskExecutor.getInstance().post(new NoLogoTask(this));
            }
        } catch (Exception e) {
            // This code and message match what NoLogoTask builds, so the listener's onError
            // receives the same kind of error for a failed wait as for a non-zero result.
            AdError error = new AdError(
                    402122,
                    "没有logo数据",
                    material.getRequestId(),
                    material.getAdType());
            error.setPlacementId(material.getSlotId());
            TaskExecutor.getInstance().post(new LogoErrorTask(this, error));
        }
    }
}
