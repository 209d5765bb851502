/*
 * Receives player callbacks for the interstitial video, keeps the host's duration, loading flag
 * and countdown task in step with playback, and forwards each event to the ad listener when one is
 * set. The countdown runs only from a resume until the next pause, completion or error, because
 * each of those removes it from the handler.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.view.View;

import app.ads.base.player.VideoCallback;

class VideoStateListener implements VideoCallback {

    final InterstitialAdView host;

    VideoStateListener(InterstitialAdView host) {
        this.host = host;
    }

    @Override
    public void onVideoPrepared() {
        // The duration is stored so the countdown task can switch from its fixed delay to the
        // percent rule; the label shows whole seconds, e.g. 15500 ms shows 15.
        host.duration = host.videoView.getDuration();
        host.closeButton.setVisibility(View.VISIBLE);
        host.closeButton.setVideoLength(host.duration / 1000);
        if (host.cover != null) {
            host.videoView.removeView(host.cover);
        }
        if (host.adListener != null) {
            host.adListener.onVideoPrepared();
        }
    }

    @Override
    public void onVideoPause() {
        host.handler.removeCallbacks(host.countdownTask);
        if (host.adListener != null) {
            host.adListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        host.handler.removeCallbacks(host.countdownTask);
        // Removing the task first leaves at most one pending copy, so repeated resumes never make
        // the countdown tick faster.
        host.handler.postDelayed(host.countdownTask, 1000);
        if (host.adListener != null) {
            host.adListener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        if (host.adListener != null) {
            host.adListener.onVideoStart();
        }
    }

    @Override
    public void onAdTime(long currentPosition, long allDuration) {

    }

    @Override
    public void onAdProgress(int percent) {

    }

    @Override
    public void onVideoCompletion() {
        host.handler.removeCallbacks(host.countdownTask);
        host.loadingVideo = false;
        if (host.adListener != null) {
            host.adListener.onVideoStop();
        }
    }

    @Override
    public void onAdError(int what, int extra, String errMsg) {
        host.handler.removeCallbacks(host.countdownTask);
        host.handler.post(new DelayedShowCloseTask(this));
        host.loadingVideo = false;
        if (host.adListener != null) {
            host.adListener.onVideoError(what, extra, errMsg);
        }
    }
}
