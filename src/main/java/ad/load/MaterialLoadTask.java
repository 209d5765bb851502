/*
 * Downloads one ad material through an AdDownloadTask submitted to ThreadUtils and waits up to
 * timeoutMillis for its integer result. Result 0 posts SuccessReportTask and any other result
 * posts MaterialErrorTask. A failed wait posts ErrorReportTask with a timeout error. The posted
 * tasks read this task's material and listener, so the two fields carry the outcome to the
 * listener.
 */
package ad.load;

import ad.click.button.Logger;
import sdk.ads.engine.util.TaskExecutor;
import ad.click.button.ThreadUtils;
import sdk.ads.engine.util.task.BaseTask;
import ad.click.download.AdDownloadTask;
import app.sdk.core.callback.AdLoadCallback;
import ad.click.button.AdButtonText;
import ad.load.model.AdData;
import ad.load.model.AdError;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Runs the download through ThreadUtils and waits at most timeoutMillis. Outcomes are reported by
 * tasks posted to TaskExecutor.
 */
class MaterialLoadTask extends BaseTask {
    final AdData material;
    final long timeoutMillis;
    final AdLoadCallback listener;

    MaterialLoadTask(AdLoader loader, AdData material, long timeoutMillis, AdLoadCallback listener) {
        this.material = material;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    @Override
    public void execute() {
        Future<Integer> future = ThreadUtils.submit(new AdDownloadTask(material, null));
        try {
            // A TimeoutException, an interruption or an exception from the download all go to the
            // catch block. With timeoutMillis of 0 or less, an unfinished download times out at
            // once.
            int result = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            Logger.debug("DOWN=", "result" + result);
            if (result == 0) {
                TaskExecutor.getInstance().post(new SuccessReportTask(this));
            } else {
                TaskExecutor.getInstance().post(new MaterialErrorTask(this));
            }
        } catch (Exception e) {
            AdError error = new AdError(402110,
                    "素材加载超时", material.getRequestId(), material.getAdType());
            // The detail holds the timeout value whatever exception was caught. For example, 3000
            // gives "load MD Timeout:3000".
            error.setDetail("load MD Timeout:" + timeoutMillis);
            error.setPlacementId(material.getSlotId());
            error.setMaterialUrl(AdButtonText.getFirstImage(material));
            TaskExecutor.getInstance().post(new ErrorReportTask(this, error));
        }
    }
}
