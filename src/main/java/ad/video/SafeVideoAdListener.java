/*
 * Wraps a VideoAdListener so each of its ten callbacks is forwarded inside try/catch. Any
 * Throwable is logged as a warning, so a failing listener cannot break the video ad code that
 * calls it.
 */
package ad.video;

import ad.click.button.Logger;

public class SafeVideoAdListener implements VideoAdListener {
    /**
     * A null delegate is not rejected here. Every call then throws NullPointerException, which the
     * catch logs, so no callback reaches anyone.
     */
    private VideoAdListener videoListener;

    public SafeVideoAdListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void onVideoProgress(int percentage) {
        try {
            // The percentage is passed on unchanged, with no range check here.
            this.videoListener.onVideoProgress(percentage);
        } catch (Throwable e) {
            // The empty-string prefix turns a null message into the text null instead of throwing.
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }

    @Override
    public void onVideoError(String message) {
        try {
            // Error and fail messages are forwarded exactly as given.
            this.videoListener.onVideoError(message);
        } catch (Throwable e) {
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }

    @Override
    public void onVideoFail(String message) {
        try {
            this.videoListener.onVideoFail(message);
        } catch (Throwable e) {
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }

    @Override
    public void onVideoPlay() {
        try {
            this.videoListener.onVideoPlay();
        } catch (Throwable e) {
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }

    @Override
    public void onVideoPause() {
        try {
            this.videoListener.onVideoPause();
        } catch (Throwable e) {
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }

    @Override
    public void onVideoComplete() {
        try {
            this.videoListener.onVideoComplete();
        } catch (Throwable e) {
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }

    @Override
    public void onVideoClose() {
        try {
            this.videoListener.onVideoClose();
        } catch (Throwable e) {
            // Every method logs under the same tag, so only the exception message shows which
            // callback failed.
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }

    @Override
    public void onRewardVerify() {
        try {
            this.videoListener.onRewardVerify();
        } catch (Throwable e) {
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }

    @Override
    public void onVideoCached() {
        try {
            this.videoListener.onVideoCached();
        } catch (Throwable e) {
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }

    @Override
    public void onVideoStart() {
        try {
            this.videoListener.onVideoStart();
        } catch (Throwable e) {
            Logger.warn("SafeVideoAdListener", "" + e.getMessage());
        }

    }
}
