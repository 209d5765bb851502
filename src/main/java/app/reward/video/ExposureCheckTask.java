/*
 * Runs every 100 ms on the view's exposure scheduler thread, not the main thread; the first time
 * the player reports a position above zero it reports exposure and shuts the scheduler down, which
 * stops further periodic runs.
 */
package app.reward.video;

import ad.click.button.Logger;
import sdk.ads.engine.util.task.BaseTask;

class ExposureCheckTask extends BaseTask {

    final RewardVideoView view;

    ExposureCheckTask(RewardVideoView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        // A missing player counts as position 0, so nothing is reported for it.
        int currentPosition = view.videoPlayer == null ? 0 : view.videoPlayer.getCurrentPosition();
        Logger.log("SafeRunnable", "checkExposureTask :isPlaying :::" + currentPosition);
        if (currentPosition > 0) {
            view.playerListener.onAdExposed();
            view.exposureScheduler.shutdown();
        }
    }
}
