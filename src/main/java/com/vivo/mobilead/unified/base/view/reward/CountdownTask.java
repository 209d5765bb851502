package com.vivo.mobilead.unified.base.view.reward;

import app.ads.base.player.VideoPlayer;
import sdk.ads.engine.util.task.BaseTask;

/**
 * Polls the video player and, once playback has moved past position 0, ends the countdown on the
 * view and shuts down its countdown executor.
 */
class CountdownTask extends BaseTask {
    final RewardVideoAdView adView;

    CountdownTask(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void execute() {
        VideoPlayer player = this.adView.videoPlayer;
        // With no player, or with the position still 0, this run does nothing.
        int position = player != null ? player.getCurrentPosition() : 0;
        if (position > 0) {
            this.adView.onCountdownEnd();
            this.adView.countdownExecutor.shutdown();
        }
    }
}
