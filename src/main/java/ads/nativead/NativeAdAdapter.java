/*
 * Adapts one unified native ad to the app's AdItem interface and binds it to the app's views.
 * registerView or registerVideoView wraps the container's first child in an SDK NativeAdContainer,
 * collects the clickable views and binds the ad data to them, adding a VideoAdController when a
 * video view is given. setLayoutParams rebinds with new params once a container exists. The
 * getters fall back to empty strings, -1 or zero sizes when there is no ad data.
 */
package ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.click.button.DisplayModeUtil;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends BaseAdItem {

    AdListener listener;

    /**
     * Together with adContainer, mediaView and videoController, this keeps the last binding so
     * setLayoutParams can repeat it with new params.
     */
    private List<View> childViews;

    private NativeAdContainer adContainer;

    private VideoAdController videoController;

    private MediaView mediaView;

    private FrameLayout.LayoutParams layoutParams;

    String token;
    String requestId;
    String positionId;


    private NativeUnifiedADData adData;

    public NativeAdAdapter(NativeUnifiedADData adData, AdListener listener) {
        this.adData = adData;
        this.listener = listener;
    }

    /**
     * Each call binds the data to the container and installs a fresh event listener. The video
     * controller is bound only when both a media view and a controller exist, so image-only
     * registration skips it.
     */
    private void bindAd(Context context, NativeAdContainer adContainer, FrameLayout.LayoutParams param, List<View> childViews, MediaView mediaView, VideoAdController videoController) {
        if (adData != null) {
            adData.bindAdToView(context, adContainer, param, childViews);
            adData.setNativeAdEventListener(new GdtNativeEventListener(this));
        }

        if (mediaView != null && videoController != null) {
            videoController.bindMediaView(mediaView);
        }
    }

    @Override
    public int getAdType() {
        if (adData != null) {
            // App ads give 2 and all others give 1; -1 means there is no ad data.
            return adData.isAppAd() ? 2 : 1;
        }
        return -1;
    }

    @Override
    public String getBrand() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    /** An app ad is to be installed; any other ad shows details. */
    @Override
    public int getAppStatus() {
        return getAdType() == 2 ? 0 : 2;
    }

    @Override
    public String getDesc() {
        if (adData != null) {
            return adData.getDesc();
        }
        return "";
    }

    @Override
    public int getDisplayMode() {
        return DisplayModeUtil.forGdtAd(adData);
    }

    @Override
    public String getTitle() {
        if (adData != null) {
            return adData.getTitle();
        }
        return "";
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (adData != null) {
            return adData.getIconUrl();
        }
        return "";
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public List<String> getImgUrl() {
        List<String> imgUrls = new ArrayList<>();
        if (adData != null) {
            final int adPatternType = adData.getAdPatternType();
            // Pattern types 1 and 4 list the main image and then the image list, type 3 uses only
            // the list, and any other type gives the main image alone if it is not empty. For
            // example, type 4 with main a and list [b, c] yields [a, b, c].
            switch (adPatternType) {
                case 1:
                case 4: {
                    imgUrls.add(adData.getImgUrl());
                    imgUrls.addAll(adData.getImgList());
                    break;
                }
                case 3: {
                    imgUrls.addAll(adData.getImgList());
                    break;
                }
                default: {
                    String imgUrl = adData.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        imgUrls.add(imgUrl);
                    }
                    break;
                }
            }
        }
        return imgUrls;
    }

    @Override
    public int[] getPictureSize() {
        if (adData != null) {
            return new int[]{adData.getPictureWidth(), adData.getPictureHeight()};
        }
        return new int[]{0, 0};
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params) {
        this.layoutParams = params;
        // Before any register call adContainer is null, so the params are only stored and picked
        // up by the later bindViews.
        if (params != null && adContainer != null) {
            bindAd(adContainer.getContext(), adContainer, layoutParams, childViews, mediaView, videoController);
        }
    }


    @Override
    public void registerView(VivoNativeAdContainer adContainer, View clickView) {
        // Nothing is bound unless the container has at least one child, because that child is what
        // gets wrapped.
        if (adContainer == null || adContainer.getChildCount() < 1) {
            return;
        }
        //绑定子view，用于广点通广告
        bindViews(adContainer, clickView, null, null);
    }

    private void bindViews(VivoNativeAdContainer adContainer, View clickView, MediaView mediaView, VideoAdController videoController) {
        // Each call starts a new click-view list and a new wrapper container, so registering again
        // replaces the earlier views.
        childViews = new ArrayList<>();
        this.adContainer = new NativeAdContainer(adContainer.getContext());
        View view = adContainer.getChildAt(0);
        if (view != null) {
            // The first child is detached and placed in the wrapper, and the wrapper is appended
            // to the original container, so the app's view ends up one level deeper. Wrap-content
            // params are used when none were set.
            adContainer.removeViewAt(0);
            this.adContainer.addView(view);
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            adContainer.addView(this.adContainer);
            childViews.add(view);
        }
        if (clickView != null) {
            childViews.add(clickView);
        }
        this.mediaView = mediaView;
        this.videoController = videoController;
        bindAd(adContainer.getContext(), this.adContainer, layoutParams, childViews, mediaView, videoController);
    }

    @Override
    public void updateLayout(FrameLayout.LayoutParams params) {

    }

    @Override
    public void registerVideoView(VivoNativeAdContainer adContainer, View clickView, NativeVideoView videoView) {
        if (adContainer == null || adContainer.getChildCount() < 1) {
            return;
        }
        MediaView mediaView = null;
        VideoAdController controller = null;
        // A black-backed media view and a controller are created only for a video view. setAdData
        // must come before bindViews, since bindMediaView returns without binding when adData is
        // null.
        if (videoView != null) {
            mediaView = new MediaView(adContainer.getContext());
            mediaView.setBackgroundColor(Color.parseColor("#000000"));
            controller = new VideoAdController();
            controller.setAdData(adData);
            videoView.attachMediaView(mediaView, controller);
        }
        //绑定子view，用于广点通广告
        bindViews(adContainer, clickView, mediaView, controller);
    }

    public void setIds(String token, String requestId, String positionId) {
        this.token = token;
        this.requestId = requestId;
        this.positionId = positionId;
    }
}
