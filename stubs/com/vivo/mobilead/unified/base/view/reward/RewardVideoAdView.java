/*
 * Stand-in for the reward video ad view of the reward API (RewardVideoAdView): the full view is missing here and
 * would outgrow all its callers, the event handlers of this package. This plain view lays the ad's RewardVideoView
 * out with a few plain parts (a top bar with the ad's title and a dislike mark, a skip mark once the reward is
 * earned, a loading mark until the video shows, an overlay under dialogs, a details mark on the end page), hands
 * the video's events and every click to those handlers (PlayerEventListener and the adapters), and does the plain
 * thing each of them asks of it.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.TouchUpListener;
import com.vivo.mobilead.unified.base.view.reward.component.InteractionListener;
import com.vivo.mobilead.unified.common.listener.RewardVideoCallback;
import com.vivo.mobilead.unified.common.listener.VideoGestureListener;
import com.vivo.mobilead.unified.core.listener.MediaListener;
import com.vivo.mobilead.unified.interstitial.widget.RoundedClickLayout;
import com.vivo.mobilead.unified.reward.RewardVideoAdListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ad.click.button.AdButtonText;
import ad.click.button.AdReporter;
import ad.click.button.ClickCompliance;
import ad.click.button.Logger;
import ad.click.button.ThreadUtils;
import ad.click.button.constant.AdConstants;
import ad.load.model.AdData;
import app.ads.base.callback.ExitCallback;
import app.ads.base.player.VideoCallback;
import app.ads.base.player.VideoPlayer;
import app.ads.core.widget.interaction.AdInteractionInfo;
import app.reward.video.RewardVideoView;
import app.sdk.ad.dislike.DislikeDialog;
import app.splash.AppContextSource;
import core.framework.ad.listener.TouchListener;
import core.framework.ad.view.widget.click.ClickListener;
import core.sdk.base.view.AdDialog;
import core.sdk.common.util.AdClickHelper;
import core.sdk.common.util.BlurUtils;
import core.sdk.common.util.ClickModeUtils;
import sdk.ads.engine.download.MaterialDownloader;

public class RewardVideoAdView extends FrameLayout implements RewardVideoView.VideoPlayerListener, ExitCallback {
    private static final String TAG = "RewardVideoAdView";

    /** The page clicks an app may hear. */
    public interface H5Callback {

        void onNormalClick();

        void onH5Click();
    }

    /** Follows the seconds watched toward the reward (update), until stopped; notifyThreshold: the report share of
     * the video is played and the reward is still to come. */
    public interface ProgressTracker {

        void start();

        void stop();

        void update(String key, int seconds);

        void notifyThreshold();
    }

    /** Runs the ad's action: on a click, or by itself (auto) once the video is over. */
    static class ActionHandler {

        void handle(RewardVideoAdView view) {
            handle(view, false);
        }

        void handle(RewardVideoAdView view, boolean auto) {
            view.runClick(!auto);
        }
    }

    final AdData ad;
    final String sourceId = String.valueOf(AdConstants.AdSourceId.OWN);
    final String slotId;
    final RewardVideoCallback touchCallback = new PlayerEventListener(this);
    final RewardVideoView playerView;
    final VideoPlayer videoPlayer;
    final MediaListener videoListener;
    final RewardVideoAdListener rewardListener;
    H5Callback h5Callback;
    final ActionHandler actionHandler = new ActionHandler();
    final ProgressTracker progressTracker;
    final String progressKey = "reward";
    ScheduledExecutorService countdownExecutor;
    Runnable clickTask;
    final String appInfo = AppContextSource.getInstance().getAppId();
    final String deviceInfo = Build.MODEL;
    String extraParams;
    final DislikeDialog.DislikeListener dislikeListener;
    final Context packageKey;
    final TextView skipView;
    final TextView closeView;
    View overlayView;
    Bitmap blurredBitmap;
    boolean dialogShowing;
    /** Off: taps on the skip and dislike marks, and plain taps on the view, are not ad clicks. */
    boolean clickEnabled;
    boolean interactionLocked;
    boolean canSkip;
    boolean forceClose;
    boolean adTouched;
    boolean adClicked;
    boolean isReleased;
    boolean isForeground = true;
    boolean pendingResume;
    boolean hasError;
    boolean progressReported;
    boolean rewardGranted;
    boolean startReported;
    boolean muted;
    int lastX;
    int lastY;
    int startX;
    int startY;
    int frameCounter;
    /** Every third second's progress checks that the video moves. */
    int checkInterval = 3;
    int errorPosition;
    long lastCheckPosition;
    int rewardSeconds;
    int reportPercent = 50;

    private final AdClickHelper.Interceptor interceptor = new AdShowInterceptor(this);
    private final InteractionListener interaction;
    private final TouchListener clickRoute;
    private final TouchListener touchRouter = new ViewTouchRouter(this);
    private final AdDialog.Listener dislikeState = new DialogStateListener(this);
    private final GestureDetector gestures;
    private final TextView loadingView;
    private final LinearLayout topBar;
    private boolean ended;
    private boolean exitAsked;

    public RewardVideoAdView(Context context, AdData ad, String slotId, RewardVideoAdListener rewardListener,
                             MediaListener videoListener, ProgressTracker progressTracker) {
        super(context);
        this.ad = ad;
        this.slotId = slotId;
        this.rewardListener = rewardListener;
        this.videoListener = videoListener;
        this.progressTracker = progressTracker;
        packageKey = context;
        interaction = new ReportOnceListener(this, ad);
        clickRoute = new ClickRouteListener(this, ClickCompliance.hasFlag1(ad), ad);
        dislikeListener = reason -> {
            dislikeState.dismiss();
            closeAd(false);
        };
        setOnClickListener(new ClickActionListener(this));
        playerView = new RewardVideoView(context, ad);
        playerView.setVideoPlayerListener(this);
        videoPlayer = playerView.getVideoPlayer();
        videoPlayer.setMediaCallback(playerEvents);
        addView(playerView);

        topBar = new LinearLayout(context);
        topBar.setBackgroundColor(0x80000000);
        TextView title = label(AdButtonText.getAdTitle(ad) + " 广告");
        ClickListener bannerClick = new PositionUpdateListener(this);
        title.setOnClickListener(v -> bannerClick.onClick(v, startX, startY, lastX, lastY));
        topBar.addView(title);
        closeView = label("不感兴趣");
        closeView.setOnClickListener(v -> {
            touchRouter.onTouch(v, startX, startY, lastX, lastY, false);
            dislikeState.onShow();
            touchCallback.onDislikeClick();
        });
        topBar.addView(closeView);
        addView(topBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        skipView = label("跳过");
        skipView.setVisibility(GONE);
        skipView.setOnClickListener(v -> {
            touchRouter.onTouch(v, startX, startY, lastX, lastY, false);
            skipVideo(true);
        });
        addView(skipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        loadingView = label("加载中");
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlayView = new View(context);
        overlayView.setBackgroundColor(0x99000000);
        overlayView.setVisibility(GONE);
        overlayView.setOnClickListener(v -> touchCallback.onHideOverlay());
        addView(overlayView);

        VideoGestureListener gesture = new GestureListener(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                gesture.onGestureStart();
                gesture.onSecondaryClick(startX, startY, (int) e.getRawX(), (int) e.getRawY());
                gesture.onGestureEnd();
            }
        });
    }

    private TextView label(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setPadding(16, 8, 16, 8);
        return label;
    }

    /** Plays the cached video, under the ad's bar (an app's ad) or its jump-out button (a web ad); the reward comes
     * after rewardSeconds of it. */
    public void play(String videoPath, int rewardSeconds) {
        this.rewardSeconds = rewardSeconds;
        touchCallback.onStartCountdown();
        if (ad.isWebAd()) {
            playerView.showCloseTextView("查看详情", ad, true);
        } else {
            playerView.showEndCard(ad, true, true, true, new AdInteractionInfo(AdButtonText.getTargetUrl(ad)),
                    AdButtonText.getButtonText(getContext(), ad));
        }
        playerView.playCachedVideo(videoPath, "videoInCache", false, null, null, rewardSeconds);
    }

    /** The back key: on the end page it leaves; before, the video view decides (skip dialog, close). */
    public void onBackPressed() {
        if (ended) {
            new ReplayClickListener(this).onClick(this);
            closeAd(false);
        } else {
            playerView.onBackPressed();
        }
    }

    public void onResume() {
        isForeground = true;
        if (pendingResume) {
            pendingResume = false;
            videoPlayer.resume();
        }
    }

    public void onPause() {
        isForeground = false;
        touchCallback.onPauseVideo();
    }

    public void release() {
        isReleased = true;
        stopCountdown();
        playerView.release();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        touchCallback.onVisibilityChanged(visibility);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) event.getRawX();
            startY = (int) event.getRawY();
            interaction.onTouched();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
        }
        gestures.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /** The player's events go to the video view and to the handlers. */
    private final VideoCallback playerEvents = new VideoCallback() {
        @Override
        public void onVideoPrepared() {
            playerView.onVideoPrepared();
            touchCallback.onPlayerPrepared();
        }

        @Override
        public void onVideoStart() {
            playerView.onVideoStart();
        }

        @Override
        public void onVideoPause() {
            playerView.onVideoPause();
            touchCallback.onVideoPause();
        }

        @Override
        public void onVideoResume() {
            playerView.onVideoResume();
            touchCallback.onVideoResume();
        }

        @Override
        public void onVideoCompletion() {
            playerView.onVideoCompletion();
        }

        @Override
        public void onAdError(int what, int extra, String errMsg) {
            playerView.onAdError(what, extra, errMsg);
            touchCallback.onVideoError(what, extra, errMsg);
        }

        @Override
        public void onAdProgress(int progress) {
            playerView.onAdProgress(progress);
        }

        @Override
        public void onAdTime(long currentPosition, long duration) {
            playerView.onAdTime(currentPosition, duration);
        }
    };

    // The video view's events.

    @Override
    public void onAdExposed() {
        // heard on the exposure check's thread
        post(touchCallback::onVideoStart);
    }

    @Override
    public void onAdProgress(int position) {
        if (!hasError && !ended) {
            touchCallback.onProgress(position, videoPlayer.getDuration());
        }
    }

    @Override
    public void onAdTick(int seconds) {
        Logger.debug(TAG, "tick " + seconds);
    }

    @Override
    public void onError(String msg) {
        // a player error has reached the handlers already
        if (!hasError) {
            touchCallback.onVideoError(0, 0, msg);
        }
    }

    @Override
    public void onRewardVerify() {
        // the player reached the reward time: the reward is the app's now, if the progress ticks have not given it
        if (!rewardGranted) {
            rewardGranted = true;
            rewardListener.onRewardVerify();
        }
        canSkip = true;
        skipView.setVisibility(ended ? GONE : VISIBLE);
    }

    @Override
    public void onAdPlayFinished() {
        touchCallback.onFinish();
    }

    @Override
    public void onAdClosed() {
        new ReplayClickListener(this).onClick(this);
        closeAd(true);
    }

    @Override
    public void onAdSkip(int seconds) {
        skipVideo(true);
    }

    @Override
    public void onAdDismissed() {
        closeAd(false);
    }

    /** A tap on the video. */
    @Override
    public void onAdClick(int rawX, int rawY, int x, int y) {
        interaction.onClicked("video");
        clickRoute.onTouch(playerView, startX, startY, rawX, rawY, false);
    }

    /** The end card: its button (control style 2) or its background. */
    @Override
    public void onAdClickWithTag(int rawX, int rawY, int x, int y, boolean needVerify, int guideStyle,
                                 int controlStyle, String tag) {
        interaction.onClicked(tag);
        if (controlStyle == 2) {
            new ProgressUpdateListener(this).onClick(playerView, startX, startY, rawX, rawY);
        } else {
            TouchUpListener area = ad.isWebAd() ? new EmptyTouchListener(this) : new TouchMoveListener(this);
            area.onTouchUp(playerView, rawX, rawY);
        }
    }

    /** The ad's bar under the video: its button (control style 2), background (1) or facts line (3). */
    @Override
    public void onAdClickWithReward(int rawX, int rawY, int x, int y, boolean needVerify, int guideStyle,
                                    int controlStyle, boolean backgroundClick) {
        interaction.onClicked(String.valueOf(controlStyle));
        if (controlStyle == 2) {
            new PositionClickListener(this).onClick(playerView, startX, startY, rawX, rawY);
        } else if (controlStyle == 1) {
            new AdClickListener(this).onClick(playerView);
        } else {
            new VideoTouchListener(this, ClickCompliance.hasFlag3(ad)).onTouchUp(playerView, rawX, rawY);
        }
    }

    // The exit dialog, asked once the video is over.

    @Override
    public void onClose(boolean source) {
        touchCallback.onDialogClosed();
        closeAd(false);
    }

    @Override
    public void onContinue() {
        new ViewDismissListener(this).onTouch(this, startX, startY, lastX, lastY, false);
    }

    // What the handlers ask of the view.

    void runClick(boolean clicked) {
        if (clickTask == null) {
            clickTask = AdClickHelper.createClickTask(getContext(), ad, true, sourceId, slotId, appInfo, 0, deviceInfo,
                    extraParams);
        }
        if (!interceptor.intercept(ad, clicked)) {
            clickTask.run();
        }
    }

    void performAction(boolean enabled, int kind, int area, int x, int y) {
        performAction(enabled, kind, area, x, y, 0, 0, false, extraParams);
    }

    void performAction(boolean enabled, int kind, int area, int x, int y, String extra) {
        performAction(enabled, kind, area, x, y, 0, 0, false, extra);
    }

    void performAction(boolean enabled, int kind, int area, int x, int y, double extraX, double extraY, boolean alt,
                       String extra) {
        clickTask = AdClickHelper.createClickTask(getContext(), ad, enabled, sourceId, slotId, appInfo, area,
                deviceInfo, extra);
        performAction(startX, startY, x, y, extraX, extraY, kind, area, alt, extra);
    }

    /** Runs the click task made for this click (kind 1 video, 4 end page; area 1 background, 2 button, 3 ad area). */
    void performAction(int downX, int downY, int x, int y, double extraX, double extraY, int kind, int area,
                       boolean alt, String extra) {
        Logger.debug(TAG, "click kind " + kind + " area " + area + " at " + x + "," + y + (alt ? " (alt)" : ""));
        runClick(true);
    }

    /** Skips the rest of the video to its end page; on the end page, closes. */
    void skipVideo(boolean byPlayer) {
        if (ended) {
            closeAd(false);
        } else {
            pauseVideo();
            finishPlayback();
        }
    }

    /** Closes the ad; after the video, the player is first asked once whether to go on to the ad. */
    void closeAd(boolean ask) {
        if (ask && ended && !forceClose && !exitAsked) {
            exitAsked = true;
            touchCallback.onDialogOpened();
            playerView.showExitDialog("查看详情", true, this);
            return;
        }
        touchCallback.onStopCountdown();
        if (getContext() instanceof android.app.Activity) {
            ((android.app.Activity) getContext()).finish();
        }
    }

    void finishPlayback() {
        if (ended) {
            return;
        }
        ended = true;
        skipView.setVisibility(GONE);
        if (videoListener != null) {
            videoListener.onVideoCompletion();
        }
        Bitmap picture = MaterialDownloader.loadBitmap(AdButtonText.getFirstImage(ad));
        String button = AdButtonText.getButtonText(getContext(), ad);
        // the score card's close mark asks first; the image card's closes at once
        if (ad.isWebAd()) {
            playerView.showImageCard(picture, picture, AdButtonText.getAdTitle(ad), AdButtonText.getDescText(ad),
                    button, "", "", "", true, true, true, true);
        } else {
            playerView.showScoreCard(blurredBitmap, picture, AdButtonText.getAdTitle(ad), AdButtonText.getDescText(ad),
                    -1, "", button, "", "", "", true, true, true, false);
        }
        TextView details = label("详情");
        details.setOnClickListener(new SmartH5ClickListener(this, ClickModeUtils.usesAltClick(ad)));
        addView(details, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        if (ClickModeUtils.usesAltClick(ad)) {
            postDelayed(new DelayedShowRunnable(this), 3000);
        }
    }

    /** The ad's page over the video, in a dialog; its button plays on. */
    void showH5(boolean show) {
        Dialog page = new Dialog(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getContext());
        text.setText(AdButtonText.getAdTitle(ad) + "\n" + AdButtonText.getDescText(ad));
        content.addView(text);
        RoundedClickLayout back = new RoundedClickLayout(getContext());
        back.addView(label("继续观看"));
        back.setBackgroundColor(Color.parseColor("#2F6FE4"));
        TouchListener playOn = new ViewHideListener(this);
        back.setOnADWidgetClickListener((v, downX, downY, upX, upY, isAd) -> {
            page.dismiss();
            playOn.onTouch(v, downX, downY, upX, upY, isAd);
        });
        content.addView(back);
        page.setContentView(content);
        page.setOnShowListener(new DialogShowListener(this));
        page.setOnDismissListener(new DialogDismissListener(this));
        if (show) {
            page.show();
        }
    }

    void applyBitmap(Bitmap bitmap) {
        BlurUtils.blur(bitmap, new BlurListener(this));
    }

    boolean isBlurDisabled(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    void reportPlayError(AdData data) {
        AdReporter.reportVideoError(data, 2, sourceId, slotId);
    }

    void onCountdownEnd() {
        post(() -> loadingView.setVisibility(GONE));
    }

    void startCountdown() {
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        countdownExecutor.scheduleAtFixedRate(new CountdownTask(this), 100, 100, TimeUnit.MILLISECONDS);
    }

    void stopCountdown() {
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
        }
    }

    void hideOverlay() {
        overlayView.setVisibility(GONE);
    }

    void showOverlay() {
        overlayView.setVisibility(VISIBLE);
    }

    void updateErrorView() {
        if (hasError) {
            playerView.showCloseButton();
        }
    }

    /** Near the end there is nothing left to skip. */
    void onNearEnd() {
        skipView.setVisibility(GONE);
    }

    /** The video stalls: the handlers told the app; the player may now close it. */
    void onStall() {
        hasError = true;
        playerView.showCloseButton();
    }

    void hideVideoBanner() {
        topBar.setVisibility(GONE);
    }

    /** Plays on after a dialog over the video. */
    void onReplay() {
        if (!ended) {
            videoPlayer.resume();
        }
    }

    /** Pauses the video and its ticks. */
    void pauseVideo() {
        playerView.onEndCardShown();
    }

    /** A fresh start: the stall check starts over. */
    void prepareStart() {
        frameCounter = 0;
        lastCheckPosition = 0;
    }

    /** Once the video runs, its end page picture is made ready (blurred, as the end card's background). */
    void afterStart() {
        if (blurredBitmap == null) {
            String url = AdButtonText.getFirstImage(ad);
            BitmapLoadCallback loaded = new BitmapLoadCallback(this);
            ThreadUtils.postIo(() -> {
                Bitmap bitmap = MaterialDownloader.loadBitmap(url);
                post(() -> loaded.onLoaded(url, bitmap));
            });
        }
    }
}
