package com.vivo.mobilead.unified.base.view.video;

import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.core.listener.MediaListener;

import java.io.File;

import ad.click.button.constant.AdConstants;
import ad.load.model.AdData;
import core.ad.common.util.PreloadUtil;
import sdk.ads.engine.download.MaterialDownloader;

/**
 * The video of an express ad, played from the material cache, muted at first, while at least half of it is on screen
 * and the screen is not scrolling; its cover shows until it plays and once it has ended. Over it: the ad mark, the
 * mute switch, the action button and the progress. A click on it, or on its action button, is the click of the ad
 * view it sits in, and that view's media listener hears its start, play, pause, completion and error.
 */
public class BaseVideoView extends FrameLayout {
    final String adId;
    /**
     * The source id is always the own-source id, whatever source the ad data came from.
     */
    final String sourceId = String.valueOf(AdConstants.AdSourceId.OWN);
    final String requestId;
    final AdData adData;
    /** The player under its cover; the last touch point (touchX, touchY) is in its coordinates. */
    final FrameLayout container;
    int touchX;
    int touchY;
    /** The ad view the video sits in: it takes the clicks on the video's parts and hears its events. */
    final VideoAdView clickHandler;
    final ImageView coverImage;
    /**
     * Videos start muted; the state reaches the media player only once it is prepared.
     */
    boolean muted = true;
    final VideoView player;
    int position;
    int duration;
    final ProgressBar progressBar;
    boolean completionReported;
    /**
     * Both handlers run on the main thread. Progress messages are cleared on pause, end and
     * detach, so no update runs while the video is still.
     */
    final Handler progressHandler = new Handler(Looper.getMainLooper(), new ProgressUpdater(this));
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While true, checkVisibility only pauses, so nothing plays during a scroll.
     */
    boolean isScrolling;
    long lastScrollTime;
    ScrollListener scrollListener;
    final Runnable scrollSettleTask = new ScrollSettleTask(this);
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ScrollVisibilityWatcher(this);
    private final TextView muteIcon;
    private final ActionButton actionView;
    private final float heightRatio;
    /**
     * Null until the player is prepared and again after detach. Volume changes apply only while it
     * is set.
     */
    private MediaPlayer mediaPlayer;
    /**
     * False until the first play. The first play reports onVideoStart, and every later one reports
     * onVideoPlay.
     */
    private boolean started;
    /**
     * Once true, play returns at once. Nothing here sets it back, so an ended or failed video
     * stays on its cover.
     */
    private boolean ended;

    /** The video of adData in adView, heightRatio times as high as it is wide (at most half the screen). */
    BaseVideoView(VideoAdView adView, AdData adData, float heightRatio) {
        super(adView.getContext());
        this.clickHandler = adView;
        this.scrollListener = adView;
        this.adData = adData;
        this.adId = adData.getAdId();
        this.requestId = adData.getRequestId();
        this.heightRatio = heightRatio;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.BLACK);

        container = new FrameLayout(getContext());
        player = new VideoView(getContext());
        String url = adData.getNativeInfo().getVideoUrl();
        File cached = MaterialDownloader.cacheFile(url);
        // A complete cache file is played from disk; otherwise the URL is streamed.
        player.setVideoPath(cached.isFile() ? cached.getPath() : url);
        player.setOnPreparedListener(this::onPrepared);
        player.setOnCompletionListener(mp -> onEnded(null));
        player.setOnErrorListener((mp, what, extra) -> {
            onEnded(new AdError2(what, "视频播放失败 (" + extra + ")"));
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
        // The player is added before the cover, so the cover draws over it until play hides it.
        container.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The overlays are added after the container, so they draw over both video and cover.
        TextView adTag = ImageAdLayout.text(getContext(), "广告", 12, Color.WHITE);
        adTag.setBackgroundColor(0x99000000);
        adTag.setOnClickListener(new AdTagClickListener(this));
        addView(adTag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        muteIcon = ImageAdLayout.text(getContext(), "", 12, Color.WHITE);
        muteIcon.setBackgroundColor(0x99000000);
        muteIcon.setOnClickListener(new MuteToggleListener(this));
        addView(muteIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        // No media player exists yet, so this only sets the label; onPrepared applies the volume.
        refreshMuteIcon();
        actionView = new ActionButton(getContext(), adData);
        actionView.setOnClickListener(new AdActionClickListener(this));
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // With a max of 100, progress is a percentage of the duration.
        progressBar.setMax(100);
        // The bar is 3 dp high, e.g. 6 px at density 2.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density),
                Gravity.BOTTOM));
        setOnClickListener(new AdClickReporter(this));

        // The video is in the material cache already; once that is checked, the cover is loaded.
        PreloadUtil.preload(adData, new ImageResourceLoadListener(this, adData.getNativeInfo().getCoverUrl()));
    }

    /** A click on the video (onAction: on its action button): the click of its ad view, where the last touch was. */
    public void performAdClick(boolean onAction) {
        // The point is the last ACTION_DOWN seen by onInterceptTouchEvent.
        clickHandler.handleClick(onAction ? actionView : this, touchX, touchY, adData, container, false);
    }

    /** Shows whether the video is muted, and mutes it or turns its sound on. */
    void refreshMuteIcon() {
        muteIcon.setText(muted ? "静音" : "有声");
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    /** Plays the video while at least half of it is on screen and the screen is not scrolling, else pauses it. */
    void checkVisibility() {
        Rect shown = new Rect();
        // At least half must be visible. For a 400 px view, a visible height of 200 plays and 199
        // pauses. getLocalVisibleRect is false when the view is wholly off screen.
        if (!isScrolling && isShown() && getLocalVisibleRect(shown) && shown.height() * 2 >= getHeight()) {
            play();
        } else {
            pause();
        }
    }

    void play() {
        // An already playing video returns here, so repeated visibility checks send no duplicate
        // events or progress messages.
        if (ended || player.isPlaying()) {
            return;
        }
        player.start();
        coverImage.setVisibility(GONE);
        progressHandler.sendEmptyMessage(0);
        MediaListener listener = clickHandler.mediaListener;
        if (listener != null) {
            // started is only set after the listener call, so the first play reports onVideoStart.
            if (started) {
                listener.onVideoPlay();
            } else {
                listener.onVideoStart();
            }
        }
        started = true;
    }

    void pause() {
        // A video that is not playing reports no pause, so repeated pauses report once.
        if (!player.isPlaying()) {
            return;
        }
        player.pause();
        progressHandler.removeCallbacksAndMessages(null);
        if (clickHandler.mediaListener != null) {
            clickHandler.mediaListener.onVideoPause();
        }
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // Reapplies the current mute state to each newly prepared player, including the one
        // prepared after a re-attach.
        refreshMuteIcon();
    }

    /** The video has played out (error null) or failed: its cover shows again, and it is not played again. */
    private void onEnded(AdError2 error) {
        // Set first, so a visibility check arriving later cannot restart the video.
        ended = true;
        progressHandler.removeCallbacksAndMessages(null);
        coverImage.setVisibility(VISIBLE);
        if (error == null) {
            // Only a completed video fills the bar; after an error it stays where it stopped.
            progressBar.setProgress(100);
        }
        MediaListener listener = clickHandler.mediaListener;
        if (listener != null) {
            if (error == null) {
                listener.onVideoCompletion();
            } else {
                listener.onVideoError(error);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Never intercepts, so the ad mark, mute switch and button still get their touches; only
        // the down point is recorded.
        return false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Height is width × heightRatio, at most half the screen; the parent's height spec is
        // ignored. E.g. 1080 px wide at 9/16 gives 607. At 16/9 it would be 1920, capped at 1170
        // on a 2340 px screen.
        int height = Math.min((int) (MeasureSpec.getSize(widthSpec) * heightRatio),
                getResources().getDisplayMetrics().heightPixels / 2);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
        // Posted, so the check runs after layout, when the visible rect is meaningful.
        post(this::checkVisibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pauses while the player is still running, so the listener hears the pause.
        pause();
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        // Drops any pending scroll-settle task, so it cannot run after detach.
        handler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        // The player lets its media player go with its surface; a new one comes with the next prepare.
        mediaPlayer = null;
        super.onDetachedFromWindow();
    }

    /** Hears when a scroll of the screen the video is on starts, and when it has settled. */
    interface ScrollListener {

        void onScrollStart(BaseVideoView view);

        void onScrollSettled(BaseVideoView view);
    }
}
