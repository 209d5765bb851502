/*
 * Callbacks for a video ad's progress percentage, playback state, caching, close, reward
 * verification, and error or failure messages.
 */
package ad.video;

public interface VideoAdListener {
    void onVideoProgress(int percentage);

    void onVideoError(String message);

    void onVideoFail(String message);

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoClose();

    void onRewardVerify();

    void onVideoCached();

    void onVideoStart();
}
