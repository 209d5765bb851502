package ad.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;
import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.core.listener.MediaListener;
import com.vivo.mobilead.unified.reward.RewardVideoAdListener;

import java.util.List;
import java.util.UUID;

import ad.click.button.AdButtonText;
import ad.click.button.AdReporter;
import ad.click.button.Logger;
import ad.click.button.SplashRequest;
import ad.click.button.ThreadUtils;
import ad.click.button.constant.AdConstants;
import ad.load.model.AdData;
import ad.load.model.AdError;
import ad.sdk.api.model.AdNativeInfo;
import app.sdk.core.callback.DownloadCallback;
import app.splash.AppContextSource;
import sdk.ads.engine.download.MaterialDownloader;
import sdk.ads.engine.download.MaterialException;
import sdk.ads.engine.download.MaterialRequest;
import sdk.ads.engine.util.TaskExecutor;

/**
 * The reward video ad of a position. load() asks the ad server for a video ad and fetches its video, mark logo and
 * picture into the material cache; the listener then hears onVideoCached. show(Activity) plays it once, full screen,
 * in RewardVideoActivity, as a RewardVideoAdView over the ad's RewardVideoView; the listener hears onVideoStart,
 * onVideoPlay/onVideoPause, onVideoProgress (percent of the reward time watched), onRewardVerify, onVideoComplete
 * (the video is over, played out or skipped once the reward was earned), onVideoError, and onVideoClose when the
 * player leaves. A load fails (onVideoFail) without activity or position (40211), before the SDK has started
 * (402111), when the server has no ad, when the ad has no video (40219) or when the video cannot be fetched
 * (40214); show fails the same way when nothing is loaded.
 */
public class VideoAd implements VideoAdTag, RewardVideoAdListener, MediaListener, RewardVideoAdView.ProgressTracker {
    private static final String TAG = "VideoAd";
    /** The ad type asked of the ad server. */
    static final int REWARD_VIDEO = 7;
    /** The reward comes after this many seconds of video, or at its end when it is shorter. */
    private static final int REWARD_SECONDS = 30;

    /** The ad RewardVideoActivity shows. */
    static VideoAd showing;

    private final Activity activity;
    private final com.vivo.mobilead.unified.core.AdParams params;
    private final VideoAdListener listener;
    /**
     * Every listener call of a load is posted to this handler, so loaded and videoPath are set on
     * its thread.
     */
    private final Handler handler = TaskExecutor.getInstance().getHandler();
    private AdData loaded;
    private AdData playing;
    private String videoPath;
    private int rewardSeconds;
    private boolean tracking;

    public VideoAd(Activity activity, com.vivo.mobilead.unified.core.AdParams params, VideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        // The given listener is never called directly; every event goes through this wrapper.
        this.listener = new SafeVideoAdListener(listener);
    }

    public void load() {
        // The checks run in this order: the arguments first (40211), then whether the SDK has
        // started (402111). Each failure reaches the listener as onVideoFail.
        if (activity == null || params == null || TextUtils.isEmpty(params.getPosId())) {
            fail(new AdError2(40211, "初始化参数传入有问题，请检查对应参数是否传入正确"));
            return;
        }
        if (!AppContextSource.getInstance().isInitialized()) {
            fail(new AdError2(402111, "请先初始化SDK再请求广告"));
            return;
        }
        // Each load gets a fresh request id. The request runs through ThreadUtils, so load returns
        // before any answer comes.
        ThreadUtils.execute(SplashRequest.create().setRequestType(REWARD_VIDEO).setRequestId(UUID.randomUUID().toString())
                .setAppId(AppContextSource.getInstance().getAppId()).setPositionId(params.getPosId())
                .setListener(new SplashRequest.RequestListener() {
                    @Override
                    public void onSuccess(List<AdData> ads) {
                        // Only the first ad of the answer is used.
                        loadMaterial(ads.get(0));
                    }

                    @Override
                    public void onFailure(AdError error) {
                        fail(error);
                    }
                }));
    }

    /** Off the main thread: the video, then the mark logo and picture the views show, into the cache. */
    private void loadMaterial(AdData ad) {
        AdNativeInfo video = ad.getNativeInfo();
        String path;
        try {
            // An ad without a video URL fails like a failed download, with code 40219, and is
            // reported as a failed load.
            if (video == null || TextUtils.isEmpty(video.getVideoUrl())) {
                throw new MaterialException(40219, "广告没有视频素材");
            }
            path = new MaterialDownloader(new MaterialRequest(video.getVideoUrl(), null)).download(1).getPath();
        } catch (MaterialException e) {
            // The load report's last argument is 0 on failure and 1 on success.
            AdReporter.reportLoad(String.valueOf(REWARD_VIDEO), ad, 0);
            fail(new AdError(e.getCode(), e.getErrorMessage(), ad.getRequestId(), String.valueOf(REWARD_VIDEO)));
            return;
        }
        DownloadCallback markLogo = new VideoMarkLogoListener(this);
        // The logo and the picture are fetched here so the views find them in the cache. Only the
        // logo's outcome is kept; a missing picture does not fail the load.
        boolean logo = MaterialDownloader.loadBitmap(ad.getLogoUrl()) != null;
        MaterialDownloader.loadBitmap(AdButtonText.getFirstImage(ad));
        AdReporter.reportLoad(String.valueOf(REWARD_VIDEO), ad, 1);
        // The ad and its path become visible only on the handler, after the mark logo listener has
        // heard the logo's outcome. onVideoCached comes last.
        handler.post(() -> {
            if (logo) {
                markLogo.onSuccess();
            } else {
                markLogo.onError(new AdError2(402122, "没有logo数据"));
            }
            loaded = ad;
            videoPath = path;
            onVideoCached();
        });
    }

    private void fail(AdError2 error) {
        Logger.error(TAG, "load failed: " + error);
        handler.post(() -> listener.onVideoFail(error.getMessage()));
    }

    /** Plays the loaded ad once, full screen over the activity. */
    public void show(Activity host) {
        // This fails with 40219 when nothing is loaded, including an ad already shown, since
        // createView clears loaded.
        if (loaded == null || host == null) {
            fail(new AdError2(40219, "没有可展示的激励视频"));
            return;
        }
        // Only one reward video shows at a time. The activity finds this ad through the static
        // field, and a later show replaces it.
        showing = this;
        host.startActivity(new Intent(host, RewardVideoActivity.class));
    }

    /** The view the activity shows, playing the ad's video. */
    RewardVideoAdView createView(Activity host) {
        // The ad moves from loaded to playing, so each load plays once and another show needs a
        // new load.
        playing = loaded;
        loaded = null;
        int duration = playing.getNativeInfo().getDuration();
        // This is always at least one second, so update can divide by it. A 12 s video rewards at
        // 12 s; a 45 s video, or one of unknown length (0), rewards at 30 s.
        rewardSeconds = duration > 0 ? Math.min(REWARD_SECONDS, duration) : REWARD_SECONDS;
        RewardVideoAdView view = new RewardVideoAdView(host, playing, params.getPosId(), this, this, this);
        view.play(videoPath, rewardSeconds);
        return view;
    }

    /** The player left the ad. */
    void onClosed() {
        showing = null;
        listener.onVideoClose();
    }

    @Override
    public void onAdShow() {
        // The report names the own source and the token and request id of the playing ad, which
        // createView sets.
        AdReporter.reportShow(String.valueOf(REWARD_VIDEO), String.valueOf(AdConstants.AdSourceId.OWN),
                playing.getToken(), playing.getRequestId(), params.getPosId(), 0);
    }

    @Override
    public void onAdClick() {
        Logger.info(TAG, "reward video clicked");
    }

    @Override
    public void onRewardVerify() {
        listener.onRewardVerify();
    }

    @Override
    public void onVideoStart() {
        listener.onVideoStart();
    }

    @Override
    public void onVideoPlay() {
        listener.onVideoPlay();
    }

    @Override
    public void onVideoPause() {
        listener.onVideoPause();
    }

    @Override
    public void onVideoCompletion() {
        listener.onVideoComplete();
    }

    @Override
    public void onVideoError(AdError2 error) {
        listener.onVideoError(error.getCode() + " " + error.getMessage());
    }

    /** The video is in the cache: the ad can be shown. */
    @Override
    public void onVideoCached() {
        listener.onVideoCached();
    }

    @Override
    public void start() {
        tracking = true;
    }

    @Override
    public void stop() {
        tracking = false;
    }

    @Override
    public void update(String key, int seconds) {
        if (tracking) {
            // This is an integer percent of the reward time, capped at 100. With rewardSeconds 12,
            // 6 s gives 50 and 18 s gives 100. Nothing is sent between stop and start.
            listener.onVideoProgress(Math.min(100, seconds * 100 / rewardSeconds));
        }
    }

    @Override
    public void notifyThreshold() {
        Logger.info(TAG, "the report share of the video is played, the reward still to come");
    }
}
