/*
 * Handler callback that polls the video view's player once per second, caching position and
 * duration, updating the progress bar and sending a one-time video play report.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.os.Handler;
import android.os.Message;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;

/**
 * 进度更新Message.Callback
 */
class ProgressUpdater implements Handler.Callback {
    final BaseVideoView owner;

    ProgressUpdater(BaseVideoView videoView) {
        owner = videoView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // Zero readings are skipped so the last non-zero values are kept; for example,
            // position 1500 with duration 6000 gives progress 1500 * 100 / 6000 = 25.
            if (owner.player.getCurrentPosition() != 0) {
                owner.position = owner.player.getCurrentPosition();
            }
            if (owner.player.getDuration() != 0) {
                owner.duration = owner.player.getDuration();
            }
            if (owner.position != 0 && owner.duration != 0) {
                owner.progressBar.setProgress(owner.position * 100 / owner.duration);
            }
            if (!owner.completionReported && owner.position >= 100) {
                owner.completionReported = true;
                AdReporter.reportVideoPlay(owner.adId, owner.requestId, owner.sourceId, AdConstants.AdSourceId.OWN + "");
            }
        } catch (Exception e) {
        }
        // Reposted outside the try block, so a failed read never ends the polling loop.
        owner.progressHandler.sendEmptyMessageDelayed(0, 1000);
        return false;
    }
}
