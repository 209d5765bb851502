/*
 * Full-screen rewarded-video view: a VideoPlayer fills it, and the countdown, mute button, end
 * card, logo, cards and overlay are layered onto the player while dialogs are added to this view.
 * Player callbacks become numbered messages on a main-looper handler, beside a progress task that
 * ticks once a second, and exposure is polled on a separate one-thread scheduler. Every ACTION_UP
 * is recorded in fields that the card click listeners read later. The dialog and end-card flags
 * are shared with listener classes in this package and decide whether another dialog may open. Set
 * the listener before calling playCachedVideo or setVideoPath, and call release when done.
 */
package app.reward.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.base.util.AdUtils;
import app.ads.base.util.BitmapUtils;
import ad.click.button.DimensionUtils;
import ad.click.button.Logger;
import app.ads.base.util.ViewIdUtils;
import ad.load.model.AdData;
import app.ads.core.widget.RoundView;
import app.ads.core.widget.interaction.AdInteractionInfo;
import app.ads.base.player.VideoCallback;
import app.ads.base.player.VideoPlayer;
import app.ads.base.callback.ExitCallback;
import sdk.ads.engine.download.MaterialDownloader;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 激励视频
 */
public class RewardVideoView extends RelativeLayout implements VideoCallback {

    /**
     * Starts at 0, grows by 1000 on each ProgressTimerTask run, and goes out as arg2 of message 2;
     * after three ticks it holds 3000.
     */
    volatile int elapsedMs;
    /**
     * When true, onBackPressed sends the close message straight away instead of opening the skip
     * dialog.
     */
    volatile boolean ended;
    AdData adData;
    /**
     * A new scheduler is made on each video start; ExposureCheckTask shuts it down after exposure
     * and release stops it at once.
     */
    ScheduledExecutorService exposureScheduler;
    /**
     * The ProgressTimerTask for this view; posted on prepare and on resume, and removed on
     * completion, on player error and in handlePlayError.
     */
    Runnable progressRunnable;
    Handler handler;
    /**
     * Null until setVideoPlayerListener is called and again after release.
     */
    VideoPlayerListener playerListener;
    private ImageView posterImage;
    VideoCloseView videoCloseView;
    private CloseTextView closeTextView;
    private RoundView adRoundLogoView;
    private EndCardView endCard;
    /**
     * Set by showSkipDialog and cleared by both skip dialog buttons.
     */
    boolean closeDialogShown;
    /**
     * While true, showSkipDialog and showExitDialog return without adding anything; score and
     * image cards and the exit dialog set it, and the card close listeners clear it.
     */
    boolean endCardShowing;
    int playedOffset;
    /**
     * minPlaySeconds times 1000 when that is positive, otherwise the 5000 default.
     */
    int playTimeoutMs;
    private MuteButton muteButton;
    SkipDialog skipDialog;
    boolean rewardDialogShown;
    private CardView cardView;
    /**
     * Coordinates of the last ACTION_UP seen by dispatchTouchEvent; the card click listeners
     * report these instead of their own arguments.
     */
    int touchRawX;
    int touchRawY;
    int touchX;
    int touchY;
    /**
     * Length in milliseconds, read from the player in onVideoPrepared; the countdown and the close
     * message both subtract from it.
     */
    int duration;
    /**
     * Defaults to 30 and is replaced by playCachedVideo.
     */
    int rewardWatchTimeSec;
    int minPlaySeconds;
    int exposureRate;
    VideoPlayer videoPlayer;
    private View overlayView;
    private int iconSize;
    /**
     * Starts true and flips on each toggleMute call.
     */
    boolean muted;
    private int dialogWidth;
    private int dialogHeight;
    private boolean showCloseNow;
    private boolean fromCache;
    private boolean playbackError;
    private boolean showMuteButton;


    public RewardVideoView(Context context, AdData adData) {
        this(context, null, adData);
    }

    public RewardVideoView(Context context, AttributeSet attributeSet, AdData adData) {
        this(context, attributeSet, 0, adData);
    }

    public RewardVideoView(Context context, AttributeSet attributeSet, int defStyleAttr, AdData adData) {
        super(context, attributeSet, defStyleAttr);
        // 静音
        muted = true;
        // 中间页是否正在显示
        closeDialogShown = false;
        showCloseNow = false;
        // 中间页是否正在显示
        endCardShowing = false;
        // 是否播放结束
        ended = false;
        // 是否从缓存中播放视频
        fromCache = true;
        // 视频总播放时间
        elapsedMs = 0;
        // 视频播放是否失败
        playbackError = false;
        // 激励对话框是否显示
        rewardDialogShown = false;
        playedOffset = 0;
        showMuteButton = true;
        // 曝光率
        exposureRate = 80;
        minPlaySeconds = 5;
        playTimeoutMs = 5000;
        // 激励时间
        rewardWatchTimeSec = 30;
        // 进度
        progressRunnable = new ProgressTimerTask(this);
        this.adData = adData;
        handler = new VideoHandler(this, Looper.getMainLooper());
        // With no ad data the defaults above stay: exposure rate 80, a 5 second minimum and a 5000
        // ms timeout.
        if (adData != null) {
            // True only when the ad carries at least one image.
            showMuteButton = adData.getImageInfo() != null && adData.getImageInfo().getImageList().size() > 0;
            if (adData.getReward() != null) {
                // 曝光率
                exposureRate = adData.getReward().getExposureRate();
                minPlaySeconds = adData.getReward().getMinPlaySeconds();

                // A zero or negative minimum keeps the 5000 ms default; a minimum of 8 gives 8000.
                if (minPlaySeconds > 0) {
                    playTimeoutMs = minPlaySeconds * 1000;
                }
            }
        }
        initSizes();
        initVideoView();
    }

    /**
     * Detaches the mute button, close text, logo and end card from the player so a new end card or
     * close text replaces them instead of stacking; the fields still hold the old objects
     * afterwards.
     */
    private void removeEndViews() {
        if (muteButton != null) {
            videoPlayer.removeView(muteButton);
        }
        if (closeTextView != null) {
            videoPlayer.removeView(closeTextView);
        }
        if (adRoundLogoView != null) {
            videoPlayer.removeView(adRoundLogoView);
        }
        if (endCard != null) {
            videoPlayer.removeView(endCard);
        }
    }

    /**
     * Detaches the current score or image card, if any, before a new one is built.
     */
    private void removeCardView() {
        if (cardView != null) {
            videoPlayer.removeView(cardView.getView());
        }
    }

    /**
     * Makes each control that exists visible, and also reveals the close button when
     * playCachedVideo was given showCloseNow.
     */
    final void showViews() {
        if (muteButton != null) {
            muteButton.setVisibility(VISIBLE);
        }
        if (videoCloseView != null) {
            videoCloseView.setVisibility(VISIBLE);
        }
        if (closeTextView != null) {
            closeTextView.setVisibility(VISIBLE);
        }
        if (endCard != null) {
            endCard.setVisibility(VISIBLE);
        }
        if (showCloseNow) {
            showCloseButton();
        }
    }

    /**
     * Builds the end-of-video dialog, 320 by 165 dp and centered in this view; both buttons
     * receive the same close callback, and only the close button receives the source flag.
     */
    private void showContinueDialog(String text, ExitCallback closeCallback, final boolean source) {
        skipDialog = new SkipDialog(getContext());
        LayoutParams lp = new LayoutParams(dialogWidth, dialogHeight);
        lp.addRule(CENTER_IN_PARENT);
        skipDialog.setText("视频观看完成是否继续");
        skipDialog.setCloseButtonText("关闭视频");
        skipDialog.setContinueButtonTextColor("#75E48E");
        skipDialog.setContinueButtonText(text);
        skipDialog.setCloseButtonClickListener(new ExitDialogCloseListener(this, source, closeCallback));
        skipDialog.setContinueButtonClickListener(new ExitDialogContinueListener(this, closeCallback));
        addView(skipDialog, lp);
    }

    /**
     * The countdown shows whole seconds left: a 30000 ms video with 12500 ms played shows 17500 /
     * 1000 = 17.
     */
    final void updateVideoLength(int playedMs) {
        videoCloseView.setVideoLength((duration - playedMs) / 1000);
    }

    /**
     * Each control is skipped when it was never created, so this can run before any end card
     * exists.
     */
    final void setControlsEnabled(boolean enabled) {
        if (endCard != null) {
            endCard.setEnabled(enabled);
        }
        if (videoCloseView != null) {
            videoCloseView.setEnabled(enabled);
        }
        if (muteButton != null) {
            muteButton.setEnabled(enabled);
        }
        if (closeTextView != null) {
            closeTextView.setEnabled(enabled);
        }
        if (overlayView != null) {
            overlayView.setEnabled(enabled);
        }
    }

    /**
     * Polls every 100 ms on its own thread until ExposureCheckTask sees a positive position and
     * shuts the pool down; the pool of an earlier start is shut down first.
     */
    private void startExposureTimer() {
        if (exposureScheduler != null) {
            exposureScheduler.shutdownNow();
        }
        exposureScheduler = Executors.newScheduledThreadPool(1);
        exposureScheduler.scheduleAtFixedRate(new ExposureCheckTask(this), 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Message 5 carries the milliseconds played, rebuilt from the countdown: a 30000 ms video with
     * 17 left on the countdown gives 30000 - 17000 = 13000, so it is only as exact as whole
     * seconds.
     */
    final void sendCloseMessage() {
        Message message = handler.obtainMessage();
        message.what = 5;
        message.arg1 = duration - videoCloseView.getCurrentLength() * 1000;
        handler.sendMessage(message);
    }

    /**
     * Stops the progress ticks before the player so no further message 2 follows, then reports the
     * error text if a listener is set.
     */
    final void handlePlayError() {
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        if (playerListener != null) {
            playerListener.onError("视频播放卡顿");
        }
    }

    private void createMuteButton() {
        muteButton = new MuteButton(getContext());
        muteButton.setOnClickListener(new MuteClickListener(this));
        muteButton.setId(ViewIdUtils.generateId());
    }

    /**
     * Pixel sizes for this screen: a 27 dp icon and a 320 by 165 dp dialog.
     */
    private void initSizes() {
        iconSize = DimensionUtils.dpToPx(getContext(), 27.0F);
        dialogWidth = DimensionUtils.dpToPx(getContext(), 320.0F);
        dialogHeight = DimensionUtils.dpToPx(getContext(), 165.0F);
    }

    /**
     * 视频播放器播放的view
     */
    private void initVideoView() {
        LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.setLayoutParams(fillParams);
        this.setBackgroundColor(Color.BLACK);

        // 首先要添加视频的view
        videoPlayer = new VideoPlayer(this.getContext());
        // This view receives its own player's callbacks.
        videoPlayer.setMediaCallback(this);
        videoPlayer.setId(ViewIdUtils.generateId());
        videoPlayer.setOnClickListener(new VideoClickListener(this));
        // The player is added first so the dialogs added to this view later draw over it; the
        // controls go inside the player instead.
        this.addView(videoPlayer, fillParams);

        int paddingSize = DimensionUtils.dpToPx(getContext(), 15);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        videoCloseView = new VideoCloseView(getContext());
        videoCloseView.setId(ViewIdUtils.generateId());
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, paddingSize, paddingSize, 0);
        videoCloseView.setLayoutParams(layoutParams);
        // The countdown stays hidden and without its close button until showViews or
        // showCloseButton runs.
        videoCloseView.setVisibility(GONE);
        videoCloseView.setShowCloseButton(false);
        videoCloseView.setOnCloseClickListener(new VideoCloseListener(this));
        videoPlayer.addView(videoCloseView);
    }

    /**
     * Style 45 ads with native info may fix the orientation: -1 falls back to the device
     * configuration, 2 means landscape and any other value means portrait.
     */
    private boolean isLandscape() {
        int orientation = -1;
        if (adData != null && adData.getAdStyle() == 45 && adData.getNativeInfo() != null) {
            orientation = adData.getNativeInfo().getOrientation();
        }
        if (orientation == -1) {
            return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return orientation == 2;
        }
    }

    @Override
    public void onVideoPause() {
    }

    /**
     * Restarts the one-second progress chain; a copy already queued is removed when the task runs.
     */
    @Override
    public void onVideoResume() {
        if (handler != null) {
            handler.post(progressRunnable);
        }
    }

    @Override
    public void onVideoStart() {
        Logger.log("MediaPlayer", "MediaPlayer onVideoStart: ");
        // Every start makes a new scheduler, after shutting down the one before.
        startExposureTimer();
        // Message 1 is sent only after the new exposure scheduler is running.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onAdProgress(int progress) {
    }

    /**
     * Sends message 4 with no arguments.
     */
    public void onVideoError() {
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onAdError(int what, int extra, String errMsg) {
        Logger.log("MediaPlayer", "MediaPlayer onAdError: what=" + what + ", extra=" + extra + ", msg=" + errMsg);
        // Stops the ticks, then sends message 7 with the text "what:extra:msg"; what 1, extra
        // -1004 and msg "io" give "1:-1004:io".
        handler.removeCallbacks(progressRunnable);
        Message errorMessage = handler.obtainMessage();
        errorMessage.what = 7;
        errorMessage.obj = what + ":" + extra + ":" + errMsg;
        // Only extra 99 marks a playback error, which makes the next back press dismiss the ad at
        // once.
        if (extra == 99) {
            playbackError = true;
        }
        handler.sendMessage(errorMessage);
    }

    @Override
    public void onAdTime(long currentPosition, long duration) {
    }

    /**
     * 静音
     */
    public void toggleMute() {
        // The icon and the player follow the flag before it flips: starting muted, the first call
        // shows the mute icon, calls setMute(true), and then muted becomes false.
        if (muted) {
            muteButton.setImageBitmap(BitmapUtils.getAssetBitmap(getContext(), "vivo_module_afk_ctrl_mute.png"));
        } else {
            muteButton.setImageBitmap(BitmapUtils.getAssetBitmap(getContext(), "vivo_module_afk_ctrl_vol_resume.png"));
        }
        videoPlayer.setMute(muted);
        muted = !muted;
    }

    /**
     * 展示暂停视频的中间页
     */
    public void showSkipDialog() {
        // Returns without change while a reward dialog or end card is up, so a second dialog is
        // not added over the first.
        if (rewardDialogShown || endCardShowing) {
            return;
        }
        // Controls stay disabled until the continue button re-enables them.
        setControlsEnabled(false);
        closeDialogShown = true;
        skipDialog = new SkipDialog(getContext());
        LayoutParams lp = new LayoutParams(dialogWidth, dialogHeight);
        lp.addRule(CENTER_IN_PARENT);
        skipDialog.setText("现在关闭视频将无法获得奖励，确定关闭？");
        skipDialog.setCloseButtonText("关闭视频");
        skipDialog.setContinueButtonText("继续观看");
        skipDialog.setCloseButtonClickListener(new SkipDialogCloseListener(this));
        skipDialog.setContinueButtonClickListener(new SkipDialogContinueListener(this));
        addView(skipDialog, lp);
        rewardDialogShown = true;
    }

    /**
     * 展示关闭按钮
     */
    public void showCloseButton() {
        if (videoCloseView != null) {
            videoCloseView.setVisibility(VISIBLE);
            videoCloseView.setShowCloseButton(true);
        }
    }

    /**
     * 设置播放状态监听器
     */
    public void setVideoPlayerListener(VideoPlayerListener listener) {
        playerListener = listener;
    }

    @Override
    public void onVideoCompletion() {
        Logger.log("MediaPlayer", "MediaPlayer onVideoCompletion: ");
        // Ticks stop before message 6 is sent, so no progress message arrives after completion.
        handler.removeCallbacks(progressRunnable);
        handler.sendEmptyMessage(6);
    }

    @Override
    public void onVideoPrepared() {
        Logger.log("MediaPlayer", "MediaPlayer onVideoPrepared: ");
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            // The duration is read here, before message 0 and before the first progress tick,
            // because the countdown and the close message subtract from it.
            duration = videoPlayer.getDuration();
            msg.arg1 = videoPlayer.getCurrentPosition();
            handler.sendMessage(msg);
            handler.post(progressRunnable);
        }
        if (posterImage != null) {
            videoPlayer.removeView(posterImage);
        }
    }

    /**
     * 显示尾帧
     */
    public void showEndCard(AdData adData, boolean backgroundClick, boolean intermediateClick, boolean backgroundRewardClick,
                     AdInteractionInfo interactionInfo, String buttonText) {
        // Removes the previous end views first, so repeated calls replace rather than stack.
        removeEndViews();
        int bottomMargin = DimensionUtils.dpToPx(getContext(), 15);
        boolean isLandscape = isLandscape();
        // 90 dp tall for card ads in portrait, otherwise 75 dp.
        int height = AdUtils.isCardAd(adData) && !isLandscape ? 90 : 75;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), height));
        endCard = new EndCardView(getContext(), isLandscape);
        endCard.setId(ViewIdUtils.generateId());
        endCard.initViews(adData, isLandscape);
        endCard.setAdData(adData, interactionInfo, buttonText);
        endCard.setBtnClick(new BtnClickListener(this, backgroundRewardClick));
        endCard.setBgClick(new BgClickListener(this, backgroundClick, intermediateClick));
        endCard.setFiveElementClickListener(new FiveElementListener(this, backgroundClick, intermediateClick));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        videoPlayer.addView(endCard, lp);
        createMuteButton();
        LayoutParams muteParams = new LayoutParams(iconSize, iconSize);
        muteParams.setMargins(bottomMargin, 0, 0, bottomMargin);
        // The mute button sits above the end card through its id, which is why the card's id is
        // set before this rule.
        muteParams.addRule(ABOVE, endCard.getId());
        muteParams.addRule(ALIGN_PARENT_LEFT);
        muteButton.setLayoutParams(muteParams);
        videoPlayer.addView(muteButton);
    }

    /**
     * 显示跳出按钮
     */
    public void showCloseTextView(String text, AdData adData, boolean intermediateClick) {
        // Clears any previous end views, then adds the close text at bottom right and the logo at
        // bottom left, with the mute button above the logo.
        removeEndViews();
        int paddingSize = DimensionUtils.dpToPx(getContext(), 15);
        this.closeTextView = new CloseTextView(getContext());
        this.closeTextView.setId(ViewIdUtils.generateId());
        LayoutParams layoutParams = new LayoutParams(
                DimensionUtils.dpToPx(getContext(), 100.0F),
                DimensionUtils.dpToPx(getContext(), 36.0F));
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0,
                paddingSize, paddingSize);

        closeTextView.setLayoutParams(layoutParams);
        // Hidden until showViews makes it visible.
        closeTextView.setVisibility(GONE);
        closeTextView
                .setOnAWClickListener(new CloseTextViewClickListener(this, intermediateClick));
        closeTextView.setText(text);
        videoPlayer.addView(this.closeTextView);

        adRoundLogoView = new RoundView(getContext());
        adRoundLogoView.setMaskColor(Color.parseColor("#26000000"),
                new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        adRoundLogoView.setBorder(10, Color.WHITE);
        adRoundLogoView.setId(ViewIdUtils.generateId());
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconLp.leftMargin = paddingSize;
        iconLp.bottomMargin = DimensionUtils.dpToPx(this.getContext(), 27.0F);
        adRoundLogoView.setImage(MaterialDownloader.loadBitmap(adData
                .getLogoUrl()), adData.getAdLogo(), adData
                .getAdText());

        videoPlayer.addView(adRoundLogoView, iconLp);

        createMuteButton();
        LayoutParams muteParams = new LayoutParams(iconSize, iconSize);
        muteParams.addRule(ABOVE, adRoundLogoView.getId());
        muteParams.addRule(ALIGN_PARENT_LEFT);
        muteParams.setMargins(paddingSize, 0, 0, paddingSize);
        muteButton.setLayoutParams(muteParams);
        // Added hidden; showViews makes it visible.
        muteButton.setVisibility(View.GONE);
        videoPlayer.addView(muteButton);
    }

    /**
     * 含分数的尾帧
     */
    public void showScoreCard(Bitmap bgPic, Bitmap appIcon, String title, String desc, float score, String downCount,
                              String buttonText, String actionDesc, String actionTitle, String goodRate, boolean intermediateClick,
                              boolean backgroundClick, boolean controlClick, boolean backgroundRewardClick) {
        // Replaces any earlier card; the flag arguments choose the listeners: controlClick goes to
        // the button, backgroundClick to the background when intermediateClick is true, and
        // backgroundRewardClick decides whether close sends message 9 or the close message.
        removeCardView();
        // The overlay from addMuteListener lies on the player.
        if (overlayView != null) {
            videoPlayer.removeView(overlayView);
        }
        boolean isLandscape = isLandscape();
        // Landscape picks the horizontal layout, portrait the vertical one.
        if (isLandscape) {
            cardView = new HorizontalCardView(getContext());
        } else {
            cardView = new VerticalCardView(getContext());
        }

        cardView.setBg(bgPic);
        cardView.setExtraInfo(actionDesc, actionTitle, goodRate);
        cardView.setIcon(appIcon);
        cardView.setTitle(title);
        cardView.setDesc(desc);
        // -1标识没有分数
        if (score == -1) {
            cardView.setScoreState(false);
        } else {
            cardView.setScoreState(true);
            cardView.setScore(score);
            cardView.setDownloadCount(downCount);
        }

        cardView.setBtnText(buttonText);
        cardView.setBtnClick(new ActionRewardListener(this, controlClick));
        if (intermediateClick) {
            cardView.setBgClick(new FrameBgRewardListener(this, backgroundClick));
        } else {
            cardView.setBgClick(new FrameBgNoOpListener(this));
        }
        cardView.setCloseClick(new CloseListener(this, backgroundRewardClick));

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoPlayer.addView(cardView.getView(), lp);

        // Blocks the skip and exit dialogs until the card's close listener clears this flag.
        endCardShowing = true;
    }

    /**
     * 图片尾帧
     */
    public void showImageCard(Bitmap bgPic, Bitmap appIcon, String title, String desc, String buttonText,
                              String goodRate1, String goodRate2, String goodRate3, boolean intermediateClick, boolean backgroundClick,
                              boolean controlClick, boolean backgroundRewardClick) {
        // Same listener scheme as showScoreCard, but any mute overlay stays in place, and a null
        // background keeps the card's default.
        removeCardView();
        this.cardView = new ImageCardView(getContext());
        if (bgPic != null) {
            cardView.setBg(bgPic);
        }
        cardView.setIcon(appIcon);
        cardView.setTitle(title);
        cardView.setDesc(desc);
        cardView.setBtnText(buttonText);
        cardView.setExtraInfo(goodRate1, goodRate2, goodRate3);
        cardView.setBtnClick(new ButtonClickRewardListener(this, controlClick));
        if (intermediateClick) {
            cardView.setBgClick(new ImageBgRewardListener(this, backgroundClick));
        } else {
            cardView.setBgClick(new ImageBgNoOpListener(this));
        }
        cardView.setCloseClick(new CloseRewardListener(this, backgroundRewardClick));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoPlayer.addView(cardView.getView(), lp);

        endCardShowing = true;
    }

    /**
     * 设置图文视频静音
     */
    public void addMuteListener(OnClickListener listener) {
        // Puts a clickable overlay 20 dp from the player's top-left; the field lets showScoreCard
        // remove it and setControlsEnabled toggle it.
        int paddingSize = DimensionUtils.dpToPx(getContext(), 20);
        overlayView = ViewIdUtils.createOverlay(getContext());
        overlayView.setOnClickListener(listener);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = paddingSize;
        layoutParams.topMargin = paddingSize;
        videoPlayer.addView(overlayView, layoutParams);
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Returns 0 when there is no player.
     */
    public int getCurrentPosition() {
        if (videoPlayer != null) {
            return videoPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Clips the player's on-screen rectangle at the end card's top, but only while the card is
     * still inside the player, checked by id; a player spanning 0 to 1920 with the card top at
     * 1700 gives a bottom of 1700.
     */
    public Rect getVideoVisibleRect() {
        Rect videoRect = new Rect();
        videoPlayer.getGlobalVisibleRect(videoRect);
        if (endCard != null && videoPlayer.findViewById(endCard.getId()) != null) {
            Rect endCardRect = new Rect();
            endCard.getGlobalVisibleRect(endCardRect);
            videoRect.bottom = endCardRect.top;
        }
        return videoRect;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onBackPressed() {
        // Checked in this order: a playback error dismisses at once, showCloseNow and a finished
        // video send the close message, and otherwise message 3 goes out and the skip dialog
        // opens, unless it is already shown.
        if (playbackError && playerListener != null) {
            playerListener.onAdDismissed();
            return;
        }
        if (showCloseNow) {
            Message msg = handler.obtainMessage();
            msg.what = 5;
            // Same message as sendCloseMessage: the milliseconds played, sent as message 5.
            msg.arg1 = duration - videoCloseView.getCurrentLength() * 1000;
            handler.sendMessage(msg);
        } else if (ended) {
            sendCloseMessage();
        } else {
            if (!rewardDialogShown) {
                handler.sendEmptyMessage(3);
                showSkipDialog();
            }
        }
    }

    public void onSkipClick() {
        // Message 9 has no arguments.
        Message msg = handler.obtainMessage();
        msg.what = 9;
        handler.sendMessage(msg);
    }

    /**
     * 设置视频url
     */
    public void setVideoPath(String url, String md5, String version) {
        try {
            // Without a URL, or when loading or starting throws, the error goes to the listener
            // and the close button appears, but only when a listener is set.
            if (url == null || url.equals("")) {
                if (playerListener != null) {
                    playerListener.onError("video url null");
                    videoCloseView.setVisibility(VISIBLE);
                    showCloseButton();
                }
            } else {
                videoPlayer.setDataSource(url, md5, version);
                videoPlayer.start();
            }
        } catch (Exception e) {
            if (playerListener != null) {
                playerListener.onError(String.format("setVideoPath,error:%s", e.getMessage()));
                videoCloseView.setVisibility(VISIBLE);
                showCloseButton();
            }
        }
    }

    public void playCachedVideo(String videoPath, String tag, boolean showCloseNow, String md5, String version,
                                int rewardWatchTimeSec) {
        // Fields are set before loading so showViews later sees showCloseNow; tag must not be
        // null, and only the exact value "videoInCache" sets fromCache.
        this.showCloseNow = showCloseNow;
        fromCache = tag.equals("videoInCache");
        this.rewardWatchTimeSec = rewardWatchTimeSec;
        setVideoPath(videoPath, md5, version);
    }

    /**
     * 释放销毁
     */
    public void release() {
        // Stops playback, drops the listener, and stops the exposure scheduler without waiting for
        // its running check.
        videoPlayer.stop();
        playerListener = null;
        if (exposureScheduler != null) {
            exposureScheduler.shutdownNow();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the coordinates before passing the event on, so the child click listeners that
        // fire on this same ACTION_UP already read the new values.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touchRawX = (int) event.getRawX();
            this.touchRawY = (int) event.getRawY();
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
        }

        return super.dispatchTouchEvent(event);
    }

    public void onEndCardShown() {
        // Sends message 3 with no arguments.
        handler.sendEmptyMessage(3);
    }

    /**
     * 显示退出弹框
     */
    public void showExitDialog(String buttonText, boolean source, ExitCallback closeCallback) {
        // Sets endCardShowing rather than rewardDialogShown, so while it is shown neither the skip
        // dialog nor another exit dialog can open.
        if (rewardDialogShown || endCardShowing) {
            return;
        }
        this.setControlsEnabled(false);
        endCardShowing = true;
        showContinueDialog(buttonText, closeCallback, source);
    }


    /**
     * Implemented by the host; calls come on the thread that calls into this view, except
     * onAdExposed, which comes from the exposure scheduler thread.
     */
    public interface VideoPlayerListener {
        void onAdClick(int rawX, int rawY, int x,
                       int y);

        void onAdClickWithTag(int rawX, int rawY, int x, int y,
                              boolean needVerify, int guideStyle, int controlStyle, String tag);

        void onAdClickWithReward(int rawX, int rawY, int x, int y,
                                 boolean needVerify, int guideStyle, int controlStyle, boolean backgroundClick);

        void onError(String msg);

        void onAdClosed();

        void onAdTick(int tick);

        void onAdSkip(int tick);

        void onAdExposed();

        void onAdPlayFinished();

        void onAdProgress(int progress);

        void onAdDismissed();

        void onRewardVerify();
    }

}
