/*
 * Runs once a second on the host's handler, reposting itself at the end of each run, to detect a
 * stalled video and to reveal the close button and update its remaining-seconds label.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.view.View;

import ad.click.button.Logger;
import sdk.ads.engine.util.task.BaseTask;

class CloseButtonCountdownTask extends BaseTask {

    final InterstitialAdView host;
    private int tickCount = 0;

    CloseButtonCountdownTask(InterstitialAdView host) {
        this.host = host;
    }

    @Override
    public void execute() {
        tickCount++;
        int currentPosition = host.videoView.getCurrentPosition();
        // Checks happen on ticks where tick×1000 is a multiple of checkInterval, e.g. interval
        // 3000 checks on ticks 3, 6 and 9; playback must have advanced a full second since the
        // last check, otherwise the host handles a stall and the task stops reposting.
        if (((tickCount * 1000) % host.checkInterval) == 0) {
            if (currentPosition - host.lastPosition < 1000) {
                host.onVideoStuck();
                return;
            } else {
                host.lastPosition = currentPosition;
            }
        }

        if (host.duration == 0 && tickCount > host.closeButtonDelay) {
            Logger.debug("SafeRunnable", "videoLoadCloseBtn:" + host.closeButtonDelay + ",count="
                    + tickCount);
            host.closeButton.setVisibility(View.VISIBLE);
            host.closeButton.setShowCloseButton(true);
        }

        if (host.duration > 0) {
            // The button becomes closable once the position passes the percent mark minus one
            // second, e.g. 30000 ms at 50 percent enables it after 14000 ms.
            if (currentPosition + 1000 > host.duration * (host.percent / 100.0f)) {
                host.closeButton.setVisibility(View.VISIBLE);
                host.closeButton.setShowCloseButton(true);
            }
            host.closeButton.setVisibility(View.VISIBLE);
            host.closeButton.setVideoLength((host.duration - currentPosition) / 1000);
        }
        host.handler.postDelayed(this, 1000);
    }

}
