/*
 * Bridges the express ad view's media callbacks to the owning container's media listener,
 * translating errors to AdError2. Completion, pause, start and error are forwarded only when a
 * listener is set; the remaining callbacks do nothing. Playback start also sends a video event
 * report using the owner's token, request id and position id.
 */
package com.vivo.mobilead.unified.base.view.video;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import com.vivo.mobilead.unified.common.AdError2;
import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;

class VideoEventListener implements NativeExpressMediaListener {
    final NativeVideoView2 owner;

    VideoEventListener(NativeVideoView2 videoView) {
        owner = videoView;
    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
        if (owner.mediaListener != null) {
            owner.mediaListener.onVideoCompletion();
        }
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
        if (owner.mediaListener != null) {
            // A fallback of code -1 with an empty message covers a null error from the ad view.
            AdError2 adError = new AdError2(-1, "");
            if (error != null) {
                // The code and the message are copied across unchanged.
                adError = new AdError2(error.getErrorCode(), error.getErrorMsg());
            }
            owner.mediaListener.onVideoError(adError);
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView view) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView view) {
    }

    @Override
    public void onVideoPause(NativeExpressADView view) {
        if (owner.mediaListener != null) {
            owner.mediaListener.onVideoPause();
        }
    }

    @Override
    public void onVideoReady(NativeExpressADView view, long videoDuration) {
    }

    @Override
    public void onVideoStart(NativeExpressADView view) {
        if (owner.mediaListener != null) {
            owner.mediaListener.onVideoStart();
        }
        // Sent even when no media listener is registered, so the report does not depend on the app
        // listening.
        AdReporter.reportVideoEvent(
                "4",
                String.valueOf(AdConstants.AdSourceId.GDT),
                owner.token,
                owner.requestId,
                owner.positionId,
                1
        );
    }
}
