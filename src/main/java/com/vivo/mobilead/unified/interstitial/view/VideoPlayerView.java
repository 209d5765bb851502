package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import core.framework.common.video.VideoPlayListener;

/**
 * Plays one video ad from its file with Android's MediaPlayer on a SurfaceView and tells the listener what the
 * video does; what lies on the video (its cover) is added as a child.
 */
class VideoPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private final VideoPlayListener listener;
    private MediaPlayer player;
    private SurfaceHolder surface;
    private boolean prepared;

    VideoPlayerView(Context context, VideoPlayListener listener) {
        super(context);
        this.listener = listener;
        SurfaceView view = new SurfaceView(context);
        view.getHolder().addCallback(this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Prepares the video at path and starts it once prepared. */
    void play(String path) {
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onVideoPrepared();
            mp.start();
            listener.onVideoStart();
        });
        player.setOnCompletionListener(mp -> listener.onVideoStop());
        player.setOnErrorListener((mp, what, extra) -> {
            listener.onVideoError(what, extra, "video failed: " + what + "," + extra);
            return true;
        });
        if (surface != null) {
            player.setDisplay(surface);
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            listener.onVideoError(0, 0, "video failed: " + e.getMessage());
        }
    }

    /** Milliseconds played; 0 before the video is prepared. */
    int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Milliseconds of video; 0 before it is prepared. */
    int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    void pause() {
        if (isPlaying()) {
            player.pause();
            listener.onVideoPause();
        }
    }

    void resume() {
        if (prepared && !player.isPlaying()) {
            player.start();
            listener.onVideoResume();
        }
    }

    void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
