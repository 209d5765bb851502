package com.vivo.mobilead.unified.core.listener;

import com.vivo.mobilead.unified.common.AdError2;

/**
 * What the app hears of an ad's video: started, playing, paused, completed, failed, cached.
 */
public interface MediaListener {

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    /**
     * The only video event that carries data: the error says why playback failed.
     */
    void onVideoError(AdError2 error);

    void onVideoCached();
}
