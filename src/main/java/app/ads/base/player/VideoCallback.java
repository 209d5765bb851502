package app.ads.base.player;

/**
 * What the video player tells of its video: prepared, started, paused, resumed, completed, failed (extra 99: for
 * good), how much of it is buffered (percent), and where it stood when paused.
 */
public interface VideoCallback {

    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    /**
     * what and extra are MediaPlayer's error values as VideoPlayer passes them on.
     */
    void onAdError(int what, int extra, String errMsg);

    void onAdProgress(int progress);

    /**
     * Both values are in milliseconds.
     */
    void onAdTime(long currentPosition, long duration);
}
