package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;
import com.vivo.mobilead.unified.common.listener.RewardVideoCallback;
import com.vivo.mobilead.unified.core.listener.MediaListener;
import com.vivo.mobilead.unified.reward.RewardVideoAdListener;

import app.sdk.ad.dislike.DislikeDialog;
import ad.click.button.constant.AdConstants;
import core.ad.common.report.ReportEvent;
import app.ads.base.player.VideoPlayer;
import core.sdk.common.util.AdClickHelper;
import ad.click.button.AdReporter;
import core.sdk.common.util.ClickAreaFlags;
import ad.click.button.ClickCompliance;
import ad.click.button.NetworkUtil;

/**
 * Receives the reward video player's playback and click callbacks and turns them into state on
 * RewardVideoAdView, calls to the publisher's reward and media listeners, and reports. Most click
 * callbacks first notify rewardListener.onAdClick, then look up that area's enabled flag in
 * ClickAreaFlags and pass it, with the area's codes, to a performAction overload. Progress
 * callbacks drive stall checks, the one-time reward grant and the progressTracker. All state lives
 * in fields of the view, which the view's other listeners also read and write.
 */
class PlayerEventListener implements RewardVideoCallback {
    final RewardVideoAdView adView;

    PlayerEventListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onFinish() {
        this.adView.finishPlayback();
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Skipped without a player or once released; any visibility other than VISIBLE changes
        // nothing here. pendingResume is the same flag onVideoError sets.
        if (this.adView.videoPlayer != null && !this.adView.isReleased) {
            // Becoming visible resumes playback in the foreground; otherwise the resume is
            // deferred until later.
            if (visibility == View.VISIBLE) {
                if (this.adView.isForeground) {
                    this.adView.videoPlayer.resume();
                } else {
                    this.adView.pendingResume = true;
                }
            }

        }
    }

    @Override
    public void onEndPageClick(int x, int y) {
        if (this.adView.rewardListener != null) {
            this.adView.rewardListener.onAdClick();
        }

        boolean enabled = ClickAreaFlags.endPage(this.adView.ad);
        this.adView.performAction(enabled, 4, 2, x, y);
    }

    @Override
    public void onAdAreaClick(int x, int y, double extraX, double extraY) {
        // Only ads with flag 7 set, and only when a reward listener exists, get a click task and a
        // report; otherwise the click is dropped entirely.
        boolean allowed = ClickCompliance.hasFlag7(this.adView.ad);
        if (this.adView.rewardListener != null && allowed) {
            boolean enabled = ClickAreaFlags.adArea(this.adView.ad);
            // The click task is stored on the view before onAdClick and performAction run, so
            // either can read it.
            this.adView.clickTask = AdClickHelper.createClickTask(this.adView.getContext(),
                    this.adView.ad,
                    enabled,
                    this.adView.sourceId,
                    this.adView.slotId,
                    this.adView.appInfo,
                    1,
                    this.adView.deviceInfo,
                    this.adView.extraParams);
            this.adView.rewardListener.onAdClick();
            // Passes the view's saved startX/startY together with this click's x and y and the
            // extra offsets.
            this.adView.performAction(this.adView.startX,
                    this.adView.startY,
                    x,
                    y,
                    extraX,
                    extraY,
                    1,
                    3,
                    false,
            "");
        }
    }

    //错误捕获
    @Override
    public void onVideoError(int what, int extra, String message) {
        // progressReported is set first so a later onProgress can no longer fire the percent
        // threshold after a failure.
        this.adView.progressReported = true;
        this.adView.hasError = true;
        this.adView.updateErrorView();
        this.adView.progressTracker.stop();
        MediaListener listener = this.adView.videoListener;
        if (listener != null) {
            // The player's what code is mapped to an SDK code, and the message goes through
            // unchanged.
            listener.onVideoError(new AdError2(ErrorCodeMapper.fromPlayerError(what), message));
        }

        VideoPlayer player = this.adView.videoPlayer;
        if (player != null) {
            // Keeps the position the player reports for the error on the view.
            this.adView.errorPosition = player.getErrorCurrentPosition();
        }

        // A network type of 0 marks playback to resume later through pendingResume.
        if (NetworkUtil.getNetworkType(this.adView.getContext()) == 0) {
            this.adView.pendingResume = true;
        }

        AdReporter.reportVideoError(this.adView.ad, 1, this.adView.sourceId, this.adView.slotId);
    }

    //播放进度
    @Override
    public void onProgress(long position, long duration) {
        // Remaining time of 500 ms or less calls onNearEnd on every progress call in that window;
        // for example, duration 15000 and position 14600 leave 400. It runs before the stall
        // check, so a stalled call still triggers it.
        if (duration - position <= 500L) {
            this.adView.onNearEnd();
        }

        // Every checkInterval-th call compares the position with the last checkpoint, so
        // checkInterval must be nonzero or the modulo throws. With checkInterval 5, calls 5, 10
        // and 15 check.
        this.adView.frameCounter++;
        if (this.adView.frameCounter % this.adView.checkInterval == 0) {
            // Less than 1000 ms of movement since the checkpoint counts as a stall. The error
            // 40221 is sent and reported, the checkpoint isn't advanced, and the return skips the
            // reward and tracker steps for this call.
            if (Math.abs(this.adView.lastCheckPosition - position) < 1000L) {
                this.adView.onStall();
                MediaListener listener = this.adView.videoListener;
                if (listener != null) {
                    listener.onVideoError(new AdError2(40221, "播放卡顿，请检查网络状况"));
                }

                this.adView.reportPlayError(this.adView.ad);
                return;
            }

            this.adView.lastCheckPosition = position;
        }

        // The reward is granted once, when whole elapsed seconds reach rewardSeconds: position
        // 29999 gives 29, below 30, while 30000 gives 30 and grants.
        if (!this.adView.rewardGranted && position / 1000L >= this.adView.rewardSeconds) {
            this.adView.rewardGranted = true;
            if (this.adView.rewardListener != null) {
                this.adView.rewardListener.onRewardVerify();
            }

            this.adView.progressTracker.stop();
        }

        if (!this.adView.rewardGranted) {
            // The tracker gets whole seconds only until the reward is granted.
            this.adView.progressTracker.update(this.adView.progressKey, (int) (position / 1000L));
        }

        // Fires once, when position plus one second passes reportPercent of the duration. With
        // duration 20000 and reportPercent 50, position 9000 gives 0.5 and waits, while 9500 gives
        // 0.525 and fires. The division is done in float, so a duration of 0 yields infinity and
        // fires at once.
        if (!this.adView.progressReported
                && (float) (position + 1000L) / duration > this.adView.reportPercent / 100.0F) {
            this.adView.progressReported = true;
            // After the grant the tracker is stopped; before it, the tracker is told the threshold
            // was crossed.
            if (this.adView.rewardGranted) {
                this.adView.progressTracker.stop();
            } else {
                this.adView.progressTracker.notifyThreshold();
            }
        }
    }

    @Override
    public void onCloseClick() {
        // Closing only hides the video banner and reports an exit; playback isn't touched here.
        this.adView.hideVideoBanner();
        AdReporter.reportVideoExit(this.adView.ad, this.adView.sourceId);
    }

    @Override
    public void onVideoClick(int x, int y) {
        if (this.adView.rewardListener != null) {
            this.adView.rewardListener.onAdClick();
        }

        boolean enabled = ClickAreaFlags.video(this.adView.ad);
        this.adView.performAction(enabled, 1, 1, x, y, this.adView.extraParams);
    }

    @Override
    public void onVideoButtonClick(int x, int y, double extraX, double extraY) {
        if (this.adView.rewardListener != null) {
            this.adView.rewardListener.onAdClick();
        }

        boolean enabled = ClickAreaFlags.videoButton(this.adView.ad);
        this.adView.performAction(enabled,
                1,
                2,
                x,
                y,
                extraX,
                extraY,
                false,
                this.adView.extraParams);
    }

    @Override
    public void onHideOverlay() {
        this.adView.hideOverlay();
    }

    @Override
    public void onVideoAltClick(int x, int y) {
        // Unlike the other click paths, the alt click doesn't call onAdClick; it passes true and
        // zero offsets to performAction.
        boolean enabled = ClickAreaFlags.video(this.adView.ad);
        this.adView.performAction(enabled,
                1,
                1,
                x,
                y,
                0.0D,
                0.0D,
                true,
                this.adView.extraParams);
    }

    @Override
    public void onDialogClosed() {
        this.adView.dialogShowing = false;
        this.adView.hideOverlay();
    }

    @Override
    public void onEndCardClick(int x, int y) {
        if (this.adView.rewardListener != null) {
            this.adView.rewardListener.onAdClick();
        }

        // The overlay view is removed before the action runs and the banner is hidden after it;
        // this path passes null instead of extraParams.
        this.adView.removeView(this.adView.overlayView);
        boolean enabled = ClickAreaFlags.endCard(this.adView.ad);
        this.adView.performAction(enabled, 4, 2, x, y, null);
        this.adView.hideVideoBanner();
    }

    @Override
    public void onReplayClick() {
        this.adView.onReplay();
    }

    @Override
    public void onBannerClick(int x, int y) {
        if (this.adView.rewardListener != null) {
            this.adView.rewardListener.onAdClick();
        }

        boolean enabled = ClickAreaFlags.banner(this.adView.ad);
        this.adView.performAction(enabled, 1, 2, x, y, this.adView.extraParams);
    }

    @Override
    public void onDialogOpened() {
        this.adView.dialogShowing = true;
        this.adView.showOverlay();
    }

    @Override
    public void onEndPageAreaClick(int x, int y) {
        if (this.adView.rewardListener != null) {
            this.adView.rewardListener.onAdClick();
        }

        boolean enabled = ClickAreaFlags.endPageArea(this.adView.ad);
        this.adView.performAction(enabled, 4, 1, x, y);
    }

    @Override
    public void onDislikeClick() {
        // The dislike dialog is anchored to closeView and reports through the view's
        // dislikeListener.
        DislikeDialog.Builder builder = new DislikeDialog.Builder(this.adView.getContext());
        builder.setAnchorView(this.adView.closeView);
        builder.setAdData(this.adView.ad);
        builder.setDislikeListener(this.adView.dislikeListener);
        builder.show();
    }

    @Override
    public void onStopCountdown() {
        this.adView.stopCountdown();
    }

    @Override
    public void onPauseVideo() {
        this.adView.pauseVideo();
    }

    @Override
    public void onStartCountdown() {
        this.adView.startCountdown();
    }

    @Override
    public void onPlayerPrepared() {
        // On prepare, the saved mute state is applied and the error state is cleared and redrawn
        // before prepareStart. The tracker restarts from 0 unless the reward is already granted.
        VideoPlayer player = this.adView.videoPlayer;
        if (player != null) {
            player.setMute(this.adView.muted);
        }

        this.adView.hasError = false;
        this.adView.updateErrorView();
        this.adView.prepareStart();
        if (!this.adView.rewardGranted) {
            this.adView.progressTracker.update(this.adView.progressKey, 0);
        }

    }

    @Override
    public void onVideoPause() {
        MediaListener listener = this.adView.videoListener;
        if (listener != null) {
            listener.onVideoPause();
        }

    }

    @Override
    public void onVideoResume() {
        MediaListener listener = this.adView.videoListener;
        if (listener != null) {
            listener.onVideoPlay();
        }

    }

    @Override
    public void onVideoStart() {
        // The media listener gets start then play, and the reward listener gets onAdShow, on every
        // start callback.
        MediaListener listener = this.adView.videoListener;
        if (listener != null) {
            listener.onVideoStart();
            listener.onVideoPlay();
        }

        RewardVideoAdListener rewardListener = this.adView.rewardListener;
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }

        // A rewardSeconds of 0 grants the reward at the first start instead of waiting for
        // progress.
        if (!this.adView.rewardGranted && this.adView.rewardSeconds == 0) {
            this.adView.rewardGranted = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }

            this.adView.progressTracker.stop();
        }

        // The video-start report goes out on every start callback, while STARTPLAY goes out only
        // once per view, guarded by startReported.
        AdReporter.reportVideoStart(this.adView.ad, this.adView.sourceId, this.adView.slotId,
                "" + AdConstants.AdSourceId.OWN);
        if (!this.adView.startReported) {
            this.adView.startReported = true;
            AdReporter.reportEvent(this.adView.ad, ReportEvent.Type.STARTPLAY, this.adView.sourceId);
        }

        // The tracker is started last, after any stop made for an immediate grant above.
        this.adView.progressTracker.start();
        this.adView.afterStart();
    }
}
