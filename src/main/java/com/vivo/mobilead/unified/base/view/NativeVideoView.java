package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.core.listener.MediaListener;

import mobile.ads.api.nativead.MediaAdControl;

/**
 * The view a native ad's video plays in: a video URL played here, or a source's own media view that its control
 * plays. The media listener hears the video's start, completion and errors.
 */
public class NativeVideoView extends FrameLayout {
    private VideoView videoView;
    private MediaAdControl control;
    private MediaListener listener;

    public NativeVideoView(Context context) {
        super(context);
    }

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a source's media view, which its control plays. */
    public void attachMediaView(View mediaView, MediaAdControl control) {
        removeAllViews();
        addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.control = control;
        // With videoView cleared, play goes to the control.
        videoView = null;
        // Passes on the listener set so far; a later setMediaListener passes the new one.
        control.setMediaListener(listener);
    }

    /** Shows the video of a URL. */
    public void setVideoPath(String url) {
        removeAllViews();
        // With control cleared, play starts this VideoView.
        control = null;
        videoView = new VideoView(getContext());
        videoView.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onVideoCompletion();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onVideoError(new AdError2(what, "video error " + extra));
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
        videoView.setVideoPath(url);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void play() {
        if (control != null) {
            control.play();
        } else if (videoView != null) {
            videoView.start();
            if (listener != null) {
                // Fired on every play call for a URL video, not only the first.
                listener.onVideoStart();
                listener.onVideoPlay();
            }
        }
    }

    public void setMediaListener(MediaListener listener) {
        this.listener = listener;
        if (control != null) {
            control.setMediaListener(listener);
        }
    }
}
