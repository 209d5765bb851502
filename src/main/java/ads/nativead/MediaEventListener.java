/*
 * Forwards the SDK's video playback events to the controller's media listener and drives deferred
 * playback. onVideoInit marks the controller initialized and calls play again if it was requested
 * earlier. Start is reported as both start and play, and resume as play. Loading, ready, stop,
 * loaded and clicked events are ignored.
 */
package ads.nativead;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.common.AdError2;

class MediaEventListener implements NativeADMediaListener {

    final VideoAdController owner;

    MediaEventListener(VideoAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoStart() {
        if (owner.listener != null) {
            owner.listener.onVideoStart();
            owner.listener.onVideoPlay();

        }
    }

    @Override
    public void onVideoPause() {
        if (owner.listener != null) {
            owner.listener.onVideoPause();
        }
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoCompleted() {
        if (owner.listener != null) {
            owner.listener.onVideoCompletion();
        }
    }

    @Override
    public void onVideoInit() {
        // The flag must be set before play() runs, because play starts the video only once
        // videoInitialized is true; otherwise it would just set pendingPlay again.
        owner.videoInitialized = true;
        if (owner.pendingPlay) {
            owner.play();
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        if (owner.listener != null) {
            owner.listener.onVideoError(new AdError2(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onVideoLoaded(int duration) {

    }

    @Override
    public void onVideoResume() {
        if (owner.listener != null) {
            owner.listener.onVideoPlay();
        }
    }

    @Override
    public void onVideoClicked() {

    }

}
