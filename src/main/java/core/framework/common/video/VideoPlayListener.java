package core.framework.common.video;

/**
 * What a video player tells of its video: prepared, started, paused, resumed, stopped at its end, failed.
 */
public interface VideoPlayListener {

    void onVideoPrepared();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onVideoProgress(long currentPosition, long allDuration);

    void onBufferingUpdate(int percent);

    void onVideoStop();

    void onVideoError(int what, int extra, String errMsg);
}
