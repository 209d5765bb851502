/*
 * Loads single native ads from the vivo loader and lays them out for three placements: a banner
 * that refreshes itself, a message ad, and an interstitial that NativeInterstitialActivity shows.
 * cacheMessage and cacheInterstitial each request one ad and keep it, in messageAd and in the
 * static interstitialAd, until showMessage renders it or takeInterstitialAd hands it out.
 * showBanner instead loads and renders at once through loadBanner and renderBanner, and a
 * main-looper handler runs loadBanner again 30 seconds after each render. Every load reports its
 * request, success, shows and clicks to AdOperateManager under an sid read from the JSON, and load
 * results go to AgentBridge.
 */
package com.obnorex.merge.agent.vivo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.nativead.AdSlotConfig;
import ads.nativead.NativeAdLoader;
import image.cache.ImageLoader;
import image.cache.ImageRequest;
import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;

import com.minigame.lib_vivo.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.core.listener.MediaListener;

import java.util.List;

import org.json.JSONObject;

/**
 * One instance holds the state for all three placements, so a second showBanner replaces the
 * earlier banner's codeId, sids, containers and handler.
 */
public class CacheVivoNativeSelfUtil implements CacheAdUtil {
    public CacheVivoNativeSelfUtil() {
    }

    /**
     * Static so the interstitial activity can reach it through getInterstitialCallback. Each
     * showInterstitial overwrites it, and the listener from cacheInterstitial calls whichever
     * callback was set last, including for load failures.
     */
    static InterstitialCallback interstitialCallback;
    /**
     * A successful interstitial load sets this and takeInterstitialAd clears it, so
     * isInterstitialReady is true only between the two. A second load before the take replaces the
     * first ad.
     */
    static AdItem interstitialAd;

    /**
     * Only stored and returned by setReady/isReady and setEnabled/isEnabled; nothing else here
     * reads them.
     */
    private boolean ready;
    private boolean enabled;
    /**
     * Each createTopLeftParams call replaces this with a new object, so only the latest params are
     * kept.
     */
    private FrameLayout.LayoutParams topLeftParams = null;

    /**
     * Holds the last loaded message ad until showMessage renders it.
     */
    AdItem messageAd;
    /**
     * Read by showMessage: 0 places the message at the top, any other value at the bottom.
     */
    int topOrBottom;
    FrameLayout messageContainer;

    /**
     * Set only by showMessage, yet also read by the message load listener and by the banner's
     * empty-list branch. A failure before any show therefore reaches no callback, and a later
     * failure reaches the last shown message's callback.
     */
    MessageCallback messageCallback;

    /**
     * Kept from showBanner so that each handler-driven refresh reloads with the same codeId and
     * reports into the same parent and container.
     */
    String bannerCodeId;
    String bannerPositionName;
    String bannerAdSid;
    ViewGroup bannerParent;
    FrameLayout bannerContainer;

    /**
     * The position name is shared by the message and interstitial paths: whichever show ran last
     * decides which one the click and show reports use. Each path keeps its own sid.
     */
    String positionName;
    /**
     * Each cache call overwrites its sid, and the listeners read the field when they fire, so a
     * later cache call changes the sid that an earlier ad's clicks and shows are reported under.
     */
    String adSid;
    String interstitialAdSid;

    /**
     * The only message kind ever sent. The handler is replaced on each showBanner and nulled by
     * destroyBanner; null means no refresh gets queued.
     */
    static final int REFRESH_BANNER = 1;
    Handler refreshHandler;


    // banner、信息流、插屏相关方法
    private void bindAdMark(AdItem item, View adMark) {
        // Picks one ad mark in priority order: logo bitmap, then mark image URL, then text taken
        // from the mark text, the ad tag or a fixed label. Exactly one of the two views ends
        // visible. adMark must contain both ids, as the three inflated layouts used here do.
        ImageView iv_ad_mark_logo = adMark.findViewById(R.id.iv_ad_mark_logo);
        TextView tv_ad_mark_text = adMark.findViewById(R.id.tv_ad_mark_text);
        if (item.getAdLogo() != null) {
            iv_ad_mark_logo.setVisibility(View.VISIBLE);
            tv_ad_mark_text.setVisibility(View.GONE);
            iv_ad_mark_logo.setImageBitmap(item.getAdLogo());
        } else if (!TextUtils.isEmpty(item.getAdMarkUrl())) {
            iv_ad_mark_logo.setVisibility(View.VISIBLE);
            tv_ad_mark_text.setVisibility(View.GONE);
            ImageLoader.get(SdkInfo.getContext()).load(item.getAdMarkUrl()).into(iv_ad_mark_logo);
        } else {
            String adText;
            if (!TextUtils.isEmpty(item.getAdMarkText())) {
                adText = item.getAdMarkText();
            } else if (!TextUtils.isEmpty(item.getAdTag())) {
                adText = item.getAdTag();
            } else {
                adText = "广告";
            }
            tv_ad_mark_text.setVisibility(View.VISIBLE);
            iv_ad_mark_logo.setVisibility(View.GONE);
            tv_ad_mark_text.setText(adText);
        }
    }

    // banner banner渲染
    private void renderBanner(final AdItem item, final ViewGroup bannerContainer) {
        // The container is cleared first, so each refresh swaps the banner instead of stacking a
        // new one under the old.
        LogInfo.info("renderBanner...");
        bannerContainer.removeAllViews();
        final LinearLayout nativeBannerAd = (LinearLayout) LayoutInflater.from(SdkInfo.getContext()).inflate(R.layout.vivo_native_self_banner, null);
        VivoNativeAdContainer container = nativeBannerAd.findViewById(R.id.vn_container);
        ImageView iv_icon = container.findViewById(R.id.iv_icon);
        TextView tv_title = container.findViewById(R.id.tv_title);
        TextView tv_desc = container.findViewById(R.id.tv_desc);
        Button close = container.findViewById(R.id.close);
        // Closing cancels the pending refresh before hiding; otherwise the queued loadBanner would
        // render a banner back into the container.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshHandler != null)
                    refreshHandler.removeMessages(REFRESH_BANNER);
                SdkManager.hideBanner();
            }
        });
        tv_title.setText(item.getTitle());
        tv_desc.setText(item.getDesc());
        // 图标加载
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            ImageLoader.get(SdkInfo.getContext()).load(item.getIconUrl()).into(iv_icon);
        }

        // 广告logo标识
        bindAdMark(item, container);

        // The view is added to the container before item.registerVideoView(...) registers it, so
        // registration sees a view that is already attached.
        bannerContainer.addView(nativeBannerAd);
        item.registerVideoView(container, null, null);

        RelativeLayout native_ad_container = nativeBannerAd.findViewById(R.id.native_ad_container);
        DisplayMetrics displayMetrics = SdkInfo.getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The ad area is capped at the shorter screen side: 1080x2340 in portrait and 2340x1080 in
        // landscape both give 1080.
        if (width > height) {
            width = height;
        }
        LogInfo.info("width:" + width);
        ViewGroup.LayoutParams layoutParams = native_ad_container.getLayoutParams();
        layoutParams.width = width;

        // Each successful render queues one refresh, which calls loadBanner again, so banners keep
        // cycling until destroyBanner sets the handler to null or the close button cancels it.
        if (refreshHandler != null)
            refreshHandler.sendEmptyMessageDelayed(REFRESH_BANNER, 30000);
    }

    // banner渲染结束
    private void setInstallButtonBackground(AdItem item, Button button) {
        // App status 0 and 1 get their own backgrounds; every other status falls to the detail
        // background.
        Drawable drawable;
        switch (item.getAppStatus()) {
            case 0:
                drawable = SdkInfo.getContext().getResources().getDrawable(R.drawable.bg_install_btn);
                break;
            case 1:
                drawable = SdkInfo.getContext().getResources().getDrawable(R.drawable.bg_open_btn);
                break;
            default:
                drawable = SdkInfo.getContext().getResources().getDrawable(R.drawable.bg_detail_btn);
                break;
        }
        button.setBackgroundDrawable(drawable);
    }

    // 信息流 信息流渲染
    public void renderMaterial(AdItem item, LinearLayout materialContainer) {
        // A null item adds nothing to the container.
        if (item == null)
            return;
        int mode = item.getDisplayMode();
        LogInfo.debug("material Mode:" + mode);
        // Modes -1, 1, 2, 3 and 6 go to the image layout and 4 and 5 to the video layout. Any
        // other mode has no branch, so the container stays empty.
        switch (mode) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 6:
                renderSelfAd(item, materialContainer);
                break;
            // 视频素材
            case 4:
            case 5:
                renderVideoAd(item, materialContainer);
                break;
        }
    }

    /**
     * Reports shows and clicks under bannerPositionName and bannerAdSid. Failure goes to
     * AgentBridge.onBannerFailed with the banner's parent.
     */
    private void loadBanner(String codeId) {
        // Both banner loads and refreshes come here. Each builds a one-ad request with autoplay
        // off. reportLoadRequest runs as soon as requestAd returns, not when a result arrives.
        LogInfo.info("cache native banner ad:" + codeId);
        AdSlotConfig.Builder builder = new AdSlotConfig.Builder(codeId);
        builder.setAdCount(1);
        builder.setAutoPlay(false);
        AdSlotConfig request = builder.build();

        new NativeAdLoader(SdkInfo.getContext(), request, new AdListener() {
            @Override
            public void onNoAD(AdError2 adError) {
                LogInfo.debug("native self banner onNoAD:" + adError.getCode() + " " + adError.getMessage());
                AgentBridge.onBannerFailed(bannerPositionName, bannerParent);
            }

            @Override
            public void onAdClick(AdItem item) {
                LogInfo.info("native self banner onClick");
                AdOperateManager.getInstance().reportClick(bannerPositionName, bannerAdSid);
            }

            @Override
            public void onAdShow(AdItem item) {
                LogInfo.info("native self banner onAdShow");
                AdOperateManager.getInstance().reportShow(bannerPositionName, bannerAdSid);
            }

            @Override
            public void onADLoaded(List<AdItem> list) {
                LogInfo.info("native self banner onADLoaded");
                // A null or empty list, or a null first item, counts as failure. It also calls
                // messageCallback, which belongs to the message path.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // The banner renders, and so queues its next refresh, before the success is
                    // reported.
                    CacheVivoNativeSelfUtil.this.renderBanner(list.get(0), bannerContainer);
                    AdOperateManager.getInstance().reportLoadSuccess(bannerAdSid);
                    AgentBridge.onLoaded("vivoNativeSelf", "Banner");
                } else {
                    AgentBridge.onBannerFailed(bannerPositionName, bannerParent);
                    if (messageCallback != null) {
                        messageCallback.onAdFailed("banner ad list is null");
                    }
                }
            }
        }).requestAd();
        AdOperateManager.getInstance().reportLoadRequest(bannerAdSid);
    }

    // 信息流 自渲染
    public static int dimensionToPx(Context context, float dimension) {
        // Converts dp to px and truncates, unlike dpToPx, which rounds. For example, 2 dp at
        // density 3.0 gives 6.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, context.getResources().getDisplayMetrics());
    }

    /**
     * Builds the image-ad view. The image height is set only in the layout pass, because the image
     * view's measured width is not known until the container is laid out.
     */
    private void renderSelfAd(AdItem item, ViewGroup materialContainer) {
        VivoNativeAdContainer container = (VivoNativeAdContainer) LayoutInflater.from(SdkInfo.getContext()).inflate(R.layout.vivo_native_self_message_detail, null);
        ImageView iv_image = container.findViewById(R.id.iv_image);
        ImageView iv_icon = container.findViewById(R.id.iv_icon);
        LinearLayout ll_app_info = container.findViewById(R.id.ll_app_info);
        TextView tv_app_title = container.findViewById(R.id.tv_app_title);
        Button btn_install = container.findViewById(R.id.btn_install);
        TextView tv_title = container.findViewById(R.id.tv_title);
        RelativeLayout iv_Container = container.findViewById(R.id.iv_Container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself on its first call, so the sizing and image load
                    // run once per render.
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // 获取原始素材的宽高
                int[] pictureSize = item.getPictureSize();
                int pictureWidth = pictureSize[0];
                int pictureHeight = pictureSize[1];
                // 根据原始素材宽高比例进行等比缩放后，得到ImageView高
                int imageViewHeight = Math.round((iv_image.getMeasuredWidth() / (float) pictureWidth) * pictureHeight);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
                layoutParams.height = imageViewHeight;
                // set again so that the view is laid out at that height (changing the params alone does not)
                iv_image.setLayoutParams(layoutParams);
                LogInfo.debug("imageViewHeight:" + imageViewHeight);
                // Only the first URL is loaded. With a null or empty list the view is sized but
                // left without an image.
                if (item.getImgUrl() != null && !item.getImgUrl().isEmpty()) {
                    LogInfo.debug("url:" + item.getImgUrl().get(0));
                    ImageRequest request = ImageLoader.get(SdkInfo.getContext()).load(item.getImgUrl().get(0));
                    request.fit();
                    request.into(iv_image);
                }
            }
        });

        // 图标加载
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            ImageLoader.get(SdkInfo.getContext()).load(item.getIconUrl()).into(iv_icon);
        }

        // 广告标题
        if (item.getAdType() == 1) {
            ll_app_info.setVisibility(View.GONE);
            tv_title.setText(item.getTitle());
        } else {
            // 广告标题
            tv_title.setVisibility(View.GONE);
            tv_app_title.setText(item.getTitle());
            if (item.getAdType() == 8) {
                btn_install.setVisibility(View.GONE);
            } else {
                setInstallButtonBackground(item, btn_install);
            }
        }

        // Only type 2 gets updateLayout with the 75 dp top params; the video path calls it for
        // every item.
        if (item.getAdType() == 2) {
            item.updateLayout(createTopParams());
        }

        bindAdMark(item, container);

        materialContainer.addView(container);
        // New top-left params are created for each item. The install button is passed to
        // registerView together with the container.
        item.setLayoutParams(createTopLeftParams());
        // 点击处理
        item.registerView(container, btn_install);
    }

    // 视频
    private NativeVideoView videoView;

    /**
     * Builds the video-ad view. Display mode 5 selects the vertical video view and any other mode
     * the standard one, which is then shown.
     */
    private void renderVideoAd(AdItem item, ViewGroup materialContainer) {
        VivoNativeAdContainer container = (VivoNativeAdContainer) LayoutInflater.from(SdkInfo.getContext()).inflate(R.layout.layout_stream_video, null);
        videoView = container.findViewById(
                item.getDisplayMode() == 5 ? R.id.nvv_video_vertical : R.id.nvv_video);
        videoView.setVisibility(View.VISIBLE);
        Button btn_install = container.findViewById(R.id.btn_install);
        TextView tv_title = container.findViewById(R.id.tv_title);
        tv_title.setText(item.getTitle());

        bindAdMark(item, container);
        materialContainer.addView(container);
        item.updateLayout(createTopParams());
        item.setLayoutParams(createTopLeftParams());
        item.registerVideoView(container, btn_install, videoView);

        // videoView.play() is called after item.registerVideoView(...) has bound the video view to
        // the ad.
        videoView.play();

        // The media listener only logs events. It is attached after play() is called.
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoPlay() {
                Log.v("nativeMessage", "onVideoPlay");
            }

            @Override
            public void onVideoError(AdError2 adError) {
                Log.v("nativeMessage", "onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.v("nativeMessage", "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.v("nativeMessage", "onVideoCached");
            }

            @Override
            public void onVideoPause() {
                Log.v("nativeMessage", "onVideoPause");
            }

            @Override
            public void onVideoStart() {
                Log.v("nativeMessage", "onVideoStart");
            }
        });

    }

    /** The game's callback of the interstitial being shown. */
    public static InterstitialCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    /**
     * Hands the loaded ad over once. It returns the ad and clears the field, so a second call
     * returns null and isInterstitialReady becomes false.
     */
    public static AdItem takeInterstitialAd() {
        AdItem item = interstitialAd;
        interstitialAd = null;
        return item;
    }

    /**
     * Wrap-content params at top-left with 10 dp top and left margins, which is 30 px each at
     * density 3.0.
     */
    private FrameLayout.LayoutParams createTopLeftParams() {
        topLeftParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        topLeftParams.topMargin = dpToPx(SdkInfo.getContext(), 10.0F);
        topLeftParams.leftMargin = dpToPx(SdkInfo.getContext(), 10.0F);
        topLeftParams.gravity = Gravity.TOP | Gravity.LEFT;
        return topLeftParams;
    }

    /**
     * A 75 dp top margin and no left margin. Each call makes a new object, and none is stored.
     */
    private FrameLayout.LayoutParams createTopParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(SdkInfo.getContext(), 75.0F);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28. A null context returns dp unscaled and truncated.
     */
    public int dpToPx(Context context, float dp) {
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        }
        return (int) dp;
    }

    // 信息流 信息流end


    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        // Starts the activity without checking isInterstitialReady, passing positionName and the
        // current interstitialAdSid as extras.
        LogInfo.info("show vivo native interstitial");
        this.positionName = positionName;
        // Stored in the static field so the activity can fetch it.
        interstitialCallback = callback;
        Intent intent = new Intent(SdkInfo.getContext(), NativeInterstitialActivity.class);
        intent.putExtra("positionName", this.positionName);
        intent.putExtra("adSid", interstitialAdSid);
        // The flag lets startActivity work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkInfo.getContext().startActivity(intent);
    }

    /**
     * Reward video is not handled here; this is a no-op, and isRewardVideoReady returns false.
     */
    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {
    }

    @Override
    public void cacheMessage(JSONObject data) {
        // Requests one message ad and only stores the result; showMessage renders it later.
        String codeId = data.optString("codeId");
        adSid = data.optString("adSid");

        AdSlotConfig.Builder builder = new AdSlotConfig.Builder(codeId);
        builder.setAdCount(1);
        builder.setAutoPlay(false);
        AdSlotConfig request = builder.build();

        new NativeAdLoader(SdkInfo.getContext(), request, new AdListener() {
            @Override
            public void onNoAD(AdError2 adError) {
                LogInfo.debug("native self message onNoAD:" + adError.getCode() + " " + adError.getMessage());
                // A load failure notifies AgentBridge and whichever message callback is currently
                // set.
                AgentBridge.onLoadFailed("vivoNativeSelf", "Msg");
                if (messageCallback != null) {
                    messageCallback.onAdFailed(adError.getMessage());
                }
            }

            @Override
            public void onAdClick(AdItem item) {
                LogInfo.info("native self message onClick");
                if (messageCallback != null)
                    messageCallback.onAdClicked();
                AdOperateManager.getInstance().reportClick(positionName, adSid);
            }

            @Override
            public void onAdShow(AdItem item) {
                LogInfo.info("native self message onAdShow");
                if (messageCallback != null)
                    messageCallback.onAdShow();
                AdOperateManager.getInstance().reportShow(positionName, adSid);
            }

            @Override
            public void onADLoaded(List<AdItem> list) {
                LogInfo.info("native self message onADLoaded");
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // A new load replaces any earlier ad that was never shown.
                    messageAd = list.get(0);
                    AdOperateManager.getInstance().reportLoadSuccess(CacheVivoNativeSelfUtil.this.adSid);
                    AgentBridge.onLoaded("vivoNativeSelf", "Msg");
                } else {
                    AgentBridge.onLoadFailed("vivoNativeSelf", "Msg");
                    if (messageCallback != null) {
                        messageCallback.onAdFailed("ad list is null");
                    }
                }
            }
        }).requestAd();
        AdOperateManager.getInstance().reportLoadRequest(adSid);
    }

    @Override
    public void showBanner(JSONObject data, ViewGroup adParent, FrameLayout bannerLayout) {
        // Stores everything the refresh cycle needs before the first load, since refreshBanner
        // reuses these fields.
        bannerCodeId = data.optString("codeId");
        bannerPositionName = data.optString("positionName");
        bannerAdSid = data.optString("adSid");
        bannerParent = adParent;
        bannerContainer = bannerLayout;
        // A refresh still pending for an earlier banner would start a second refresh cycle.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(REFRESH_BANNER);
        }
        // Bound to the main looper, so refresh loads and renders run on the UI thread. Any message
        // that arrives triggers a refresh.
        refreshHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                refreshBanner();
            }
        };
        // The first banner loads right away; later ones come from the handler.
        loadBanner(bannerCodeId);
    }

    @Override
    public void showMessage(JSONObject data, FrameLayout messageContainer, MessageCallback callback) {
        // The callback, position and placement are stored even when no ad is cached, in which case
        // nothing is added.
        this.messageCallback = callback;
        this.positionName = data.optString("positionName");
        this.topOrBottom = data.optInt("topOrBottom");
        this.messageContainer = messageContainer;

        // 信息流
        if (messageAd != null) {
            // 展示
            LinearLayout nativeMessageAd = (LinearLayout) LayoutInflater.from(SdkInfo.getContext())
                    .inflate(R.layout.vivo_native_self_message, null, false);
            Button close_btn = nativeMessageAd.findViewById(R.id.close_btn);
            // The close button notifies the callback, AgentBridge and SdkManager; this method does
            // not remove the view itself.
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageCallback != null) messageCallback.onAdClosed();
                    AgentBridge.onAdClosed("Msg");
                    SdkManager.onMessageClosed();
                }
            });
            LinearLayout materialContainer = nativeMessageAd.findViewById(R.id.fl_container);
            renderMaterial(messageAd, materialContainer);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // topOrBottom 0 gives top-centre placement and 1 gives bottom-centre. Both margins are
            // set either way.
            params.gravity = (topOrBottom == 0 ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            params.topMargin = dpToPx(SdkInfo.getContext(), SdkInfo.getTopMargin());
            params.bottomMargin = dpToPx(SdkInfo.getContext(), SdkInfo.getBottomMargin());
            messageContainer.addView(nativeMessageAd, params);
            // the loaded ad is shown once
            messageAd = null;
        }


    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isAvailable() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    public void preload(JSONObject data) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isMessageReady() {
        // True from a successful message load until showMessage renders it.
        return messageAd != null;
    }

    /**
     * Sets the handler to null so that later renderBanner calls and close clicks queue no new
     * refreshes until showBanner creates a new handler.
     */
    @Override
    public void destroyBanner() {
        if (refreshHandler != null) {
            refreshHandler.removeMessages(REFRESH_BANNER);
        }
        refreshHandler = null;
    }

    @Override
    public void init(JSONObject data) {
    }

    @Override
    public void cacheRewardVideo(JSONObject data) {
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void showSplash(JSONObject data) {
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void cacheInterstitial(JSONObject data) {
        // Requests one interstitial ad and keeps it in the static field for the activity. After
        // requesting, it also runs the activity's two static loaders.
        String codeId = data.optString("codeId");
        interstitialAdSid = data.optString("adSid");

        AdSlotConfig.Builder builder = new AdSlotConfig.Builder(codeId);
        builder.setAdCount(1);
        builder.setAutoPlay(false);
        AdSlotConfig request = builder.build();

        new NativeAdLoader(SdkInfo.getContext(), request, new AdListener() {
            @Override
            public void onNoAD(AdError2 adError) {
                LogInfo.debug("native self interstitial onNoAD:" + adError.getCode() + " " + adError.getMessage());
                AgentBridge.onLoadFailed("vivoNativeSelf", "Interstitial");
                // This reaches the callback from the last showInterstitial, if any, not one tied
                // to this load.
                if (interstitialCallback != null) {
                    interstitialCallback.onAdFailed(adError.getMessage());
                }
            }

            @Override
            public void onAdClick(AdItem item) {
                LogInfo.info("native self interstitial onClick");
                if (interstitialCallback != null)
                    interstitialCallback.onAdClicked();
                AdOperateManager.getInstance().reportClick(positionName, interstitialAdSid);
                // Clicks and shows are also forwarded to the activity's static instance, after the
                // callback and report.
                NativeInterstitialActivity.instance.reportAdClick();
            }

            @Override
            public void onAdShow(AdItem item) {
                LogInfo.info("native self interstitial onAdShow");
                if (interstitialCallback != null)
                    interstitialCallback.onAdShow(0.0);
                AdOperateManager.getInstance().reportShow(positionName, interstitialAdSid);
                NativeInterstitialActivity.instance.reportAdShow();
            }

            @Override
            public void onADLoaded(List<AdItem> list) {
                LogInfo.info("native self interstitial onADLoaded");
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // A later load replaces an ad that was not yet taken.
                    interstitialAd = list.get(0);
                    AdOperateManager.getInstance().reportLoadSuccess(CacheVivoNativeSelfUtil.this.interstitialAdSid);
                    AgentBridge.onLoaded("vivoNativeSelf", "Interstitial");
                } else {
                    AgentBridge.onLoadFailed("vivoNativeSelf", "Interstitial");
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdFailed("ad list is null");
                    }
                }
            }
        }).requestAd();
        AdOperateManager.getInstance().reportLoadRequest(interstitialAdSid);
        NativeInterstitialActivity.loadSwitchConfig();
        NativeInterstitialActivity.loadShowCountLimit();
    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public boolean isInterstitialReady() {
        return CacheVivoNativeSelfUtil.interstitialAd != null;
    }

    /**
     * Called by the refresh handler. It reloads with the codeId saved by showBanner.
     */
    public void refreshBanner() {
        loadBanner(bannerCodeId);
    }

}
