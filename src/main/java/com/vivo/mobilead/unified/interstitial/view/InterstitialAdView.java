package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.TouchUpListener;
import com.vivo.mobilead.unified.interstitial.widget.RoundedClickLayout;

import ad.click.button.AdButtonText;
import ad.click.button.DimensionUtils;
import app.ads.base.player.VideoPlayer;
import app.reward.video.VideoCloseView;
import ad.load.model.AdData;
import core.framework.ad.view.widget.click.ClickListener;
import sdk.ads.engine.util.TaskExecutor;

/**
 * The interstitial's view: the ad's image, or its video under its cover until it plays, in a rounded card over the
 * dimmed screen, with its title, its action button when it has one, and the close button. An image ad can be
 * closed at once. A video ad's close button counts down the seconds left and can be pressed once percent of the
 * video has played; while the video still loads it shows after closeButtonDelay seconds, and a video that fails or
 * moves less than a second in checkInterval ms can be closed at once. Clicks and touches on the ad, with where they
 * went down and came up, go to the listener.
 */
public class InterstitialAdView extends FrameLayout {

    /** What the ad hears of its view. */
    public interface AdListener {
        /** area: 1 a touch on the title, 2 a click on the image or video, 3 the action button. */
        void onAdClick(int downX, int downY, int upX, int upY, int x, int y, boolean button, boolean flag,
                       int clickType, int area, boolean swipe);

        void onAdClose();

        void onVideoPrepared();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();

        void onVideoStop();

        void onVideoError(int what, int extra, String message);
    }

    final Context context;
    final AdListener adListener;
    final Handler handler = TaskExecutor.getInstance().getHandler();
    /**
     * Started one second after the video starts (showVideo), never for an image ad.
     */
    final Runnable countdownTask = new CloseButtonCountdownTask(this);
    final VideoCloseView closeButton;
    /** Every checkInterval ms (a multiple of 1000) a video must have moved on a second, or it is stuck. */
    int checkInterval = 5000;
    /** Seconds a loading video waits before its close button shows. */
    int closeButtonDelay = 3;
    /** How much of the video (percent) plays before it can be closed. */
    int percent = 50;
    /**
     * The video position in ms last seen, which the stuck report names.
     */
    int lastPosition;
    /** The video's length in ms, 0 until it is prepared. */
    int duration;
    /**
     * Raw screen coordinates of the last down and up anywhere in this view, recorded before the
     * children get the event.
     */
    int downX;
    int downY;
    int upX;
    int upY;
    /**
     * Null when the ad has no cover image.
     */
    View cover;
    boolean loadingVideo;
    boolean wasPlaying;
    VideoPlayer videoView;
    private VideoStateListener videoListener;
    private final RoundedClickLayout card;
    private final LinearLayout column;

    public InterstitialAdView(Context context, AdListener adListener) {
        super(context);
        this.context = context;
        this.adListener = adListener;
        // ARGB: black at alpha 0x99 (153 of 255, about 60%) dims the screen behind the card.
        setBackgroundColor(0x99000000);
        card = new RoundedClickLayout(context);
        card.setRadius(dp(8));
        card.setBackgroundColor(Color.WHITE);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // The column goes in first so the close button, added after, draws over it in the top
        // right corner.
        card.addView(column, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closeButton = new VideoCloseView(context);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        card.addView(closeButton, closeParams);
        // The card is 300dp wide and centred; its height follows its content.
        addView(card, new LayoutParams(dp(300), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows an image ad; it can be closed at once. */
    public void showImage(AdData ad, Bitmap image) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(image);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(reportClicks());
        column.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addBar(ad);
        // An image ad's close button works and shows at once.
        closeButton.setOnClickListener(new CloseClickListener(this));
        closeButton.setShowCloseButton(true);
    }

    /** Plays a video ad from its file, under its cover (if any) until it plays, and starts the close countdown. */
    public void showVideo(AdData ad, String path, Bitmap coverImage) {
        videoListener = new VideoStateListener(this);
        videoView = new VideoPlayer(context);
        videoView.setMediaCallback(videoListener);
        videoView.setOnClickListener(reportClicks());
        if (coverImage != null) {
            ImageView coverView = new ImageView(context);
            coverView.setImageBitmap(coverImage);
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            cover = coverView;
            // The cover lies inside the player, full size, over the video.
            videoView.addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // 169dp under a 300dp card: 300 × 9 / 16 = 168.75, about 16:9.
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(169)));
        // Only a video ad's card takes clicks of its own.
        card.setOnADWidgetClickListener(new AdClickAdapter(this));
        addBar(ad);
        closeButton.setOnClickListener(new CloseButtonClickListener(this));
        // Hidden until the countdown, the load delay or an error shows it.
        closeButton.setVisibility(GONE);
        // Set before the player starts, so its first callbacks see the video as loading.
        loadingVideo = true;
        try {
            videoView.setDataSource(path, null, null);
            videoView.start();
        } catch (Exception e) {
            // A start that throws goes the same way as a player error.
            videoListener.onAdError(0, 0, "video failed: " + e.getMessage());
            // the error has shown the close button; no countdown to watch a video that never started
            return;
        }
        // First countdown tick one second after the start.
        handler.postDelayed(countdownTask, 1000);
    }

    private OnClickListener reportClicks() {
        ClickListener clicks = new ReportClickListener(this, true);
        // Reads the coordinates when the click comes, not when the listener is made.
        return v -> clicks.onClick(v, downX, downY, upX, upY);
    }

    /** The title (a touch on it is reported) and the action button, when the ad names its action. */
    private void addBar(AdData ad) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(8), dp(8), dp(8), dp(8));
        TextView title = new TextView(context);
        title.setText(AdButtonText.getAdTitle(ad));
        title.setTextColor(Color.BLACK);
        TouchUpListener touches = new ReportTouchListener(this, true, true);
        title.setOnTouchListener((v, event) -> {
            // Only the up is reported; returning true for every event keeps the gesture on the
            // title, so the up arrives.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                touches.onTouchUp(v, (int) event.getRawX(), (int) event.getRawY());
            }
            return true;
        });
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // No action text means no action button, so no area 3 clicks.
        String action = AdButtonText.getButtonText(context, ad);
        if (!TextUtils.isEmpty(action)) {
            TextView button = new TextView(context);
            button.setText(action);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.parseColor("#2F6FE4"));
            button.setPadding(dp(12), dp(6), dp(12), dp(6));
            button.setOnClickListener(new ActionClickListener(this));
            bar.addView(button);
        }
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The video has not moved on: it counts as failed, so it can be closed. */
    void onVideoStuck() {
        // -1, -1 tell a stuck video apart from the 0, 0 of a start that threw.
        videoListener.onAdError(-1, -1, "video stuck at " + lastPosition + " ms");
    }

    /** Keeps where a touch went down and came up, for the click reports. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        // Only records the coordinates; the event always goes on to the children.
        return super.dispatchTouchEvent(event);
    }

    private int dp(int value) {
        return DimensionUtils.dpToPx(context, value);
    }
}
