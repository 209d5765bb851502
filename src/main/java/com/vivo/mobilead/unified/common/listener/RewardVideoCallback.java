package com.vivo.mobilead.unified.common.listener;

/**
 * Everything that happens on a reward video ad's view: the video's events, the clicks on each of its areas (at
 * x, y; the two doubles are extra coordinates), its dialogs and its countdown.
 */
public interface RewardVideoCallback {

    void onFinish();

    void onVisibilityChanged(int visibility);

    void onEndPageClick(int x, int y);

    void onAdAreaClick(int x, int y, double extraX, double extraY);

    void onVideoError(int what, int extra, String message);

    void onProgress(long position, long duration);

    void onCloseClick();

    void onVideoClick(int x, int y);

    void onVideoButtonClick(int x, int y, double extraX, double extraY);

    void onHideOverlay();

    void onVideoAltClick(int x, int y);

    void onDialogClosed();

    void onEndCardClick(int x, int y);

    void onReplayClick();

    void onBannerClick(int x, int y);

    void onDialogOpened();

    void onEndPageAreaClick(int x, int y);

    void onDislikeClick();

    void onStopCountdown();

    void onPauseVideo();

    void onStartCountdown();

    void onPlayerPrepared();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();
}
