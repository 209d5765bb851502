package app.ads.base.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * Plays one video, from its file or URL, with Android's MediaPlayer on a SurfaceView; what lies on the video is
 * added as children. The callback hears what the video does.
 */
public class VideoPlayer extends RelativeLayout implements SurfaceHolder.Callback {
    private MediaPlayer player;
    private SurfaceHolder surface;
    private VideoCallback callback;
    private boolean prepared;
    private boolean muted;
    private int errorPosition;

    public VideoPlayer(Context context) {
        super(context);
        // The surface is the first child, so views added later lie above the video.
        SurfaceView view = new SurfaceView(context);
        view.getHolder().addCallback(this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMediaCallback(VideoCallback callback) {
        this.callback = callback;
    }

    /** The video to play next; md5 and version name the cached material and are not checked here. */
    public void setDataSource(String url, String md5, String version) throws IOException {
        // Any earlier player is released first, so only one player exists at a time.
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // A mute chosen before preparing is applied now, because the volume is only set once
            // prepared.
            setMute(muted);
            callback.onVideoPrepared();
            // The video starts itself here. start() only prepares it.
            mp.start();
            callback.onVideoStart();
        });
        player.setOnCompletionListener(mp -> callback.onVideoCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            // Read before the callback. Before preparation it is 0.
            errorPosition = getCurrentPosition();
            callback.onAdError(what, extra, "video failed: " + what + "," + extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> callback.onAdProgress(percent));
        // The surface is null until it is created. surfaceCreated attaches it later.
        player.setDisplay(surface);
        player.setDataSource(url);
    }

    /** Prepares the video; it starts once prepared. */
    public void start() {
        // setDataSource must come first, or there is no player to prepare.
        player.prepareAsync();
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
            callback.onVideoPause();
            // The position is reported together with the pause.
            callback.onAdTime(getCurrentPosition(), getDuration());
        }
    }

    public void resume() {
        if (prepared && !player.isPlaying()) {
            player.start();
            callback.onVideoResume();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** Stops the video and lets its player go. */
    public void stop() {
        if (player != null) {
            // prepared is cleared first, so the getters no longer reach the released player.
            prepared = false;
            player.release();
            player = null;
        }
    }

    public void setMute(boolean mute) {
        muted = mute;
        if (prepared) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    /** Milliseconds played; 0 before the video is prepared. */
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Milliseconds of video; 0 before it is prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** Where the video stood when it last failed. */
    public int getErrorCurrentPosition() {
        return errorPosition;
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
            // The display is detached while the surface is gone. surfaceCreated attaches the next
            // one.
            player.setDisplay(null);
        }
    }
}
