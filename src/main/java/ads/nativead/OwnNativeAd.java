/*
 * Wraps one server ad as an AdItem, reading each field from the AdData and falling back to empty
 * or zero values where parts are missing. The landing page's package name decides the type (1
 * without one, 2 with one) and, for type 2, the install status. registerView wires clicks on the
 * container and the optional click view and queues a single show report; registerVideoView does
 * the same and also gives the video view its URL.
 */
package ads.nativead;

import android.text.TextUtils;
import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ad.click.button.AdButtonText;
import ad.click.button.AdReporter;
import ad.click.button.AppInstallChecker;
import ad.click.button.constant.AdConstants;
import ad.load.model.AdData;
import app.splash.AppContextSource;
import mobile.ads.api.nativead.AdListener;

/**
 * One native ad of the own source (an ad the ad server sent): an app ad when it leads to an app's package. Once
 * its views are registered it reports its show (when on screen) and each click on them.
 */
class OwnNativeAd extends BaseAdItem {
    private final AdData ad;
    private final AdListener listener;
    /**
     * Set by the first posted show, so calling registerView again sends no second show for this
     * ad.
     */
    private boolean shown;

    OwnNativeAd(AdData ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    private String packageName() {
        return ad.getLandingPage() == null ? "" : ad.getLandingPage().getPackageName();
    }

    @Override
    public int getAdType() {
        // Example: no landing page gives "" and so type 1; a landing page naming a package gives
        // 2.
        return TextUtils.isEmpty(packageName()) ? 1 : 2;
    }

    @Override
    public String getAdMarkUrl() {
        return ad.getLogoUrl();
    }

    @Override
    public String getAdTag() {
        return AdButtonText.getAdSource(ad);
    }

    @Override
    public int getAppStatus() {
        // Not an app ad gives status 2; an app ad gives 1 when the package is installed, else 0.
        if (getAdType() != 2) {
            return 2;
        }
        return AppInstallChecker.isInstalled(AppContextSource.getInstance().getContext(), packageName()) ? 1 : 0;
    }

    @Override
    public String getDesc() {
        return ad.getTextInfo() == null ? "" : ad.getTextInfo().getDescription();
    }

    @Override
    public int getDisplayMode() {
        return AdButtonText.getImageLayout(ad);
    }

    @Override
    public String getTitle() {
        return AdButtonText.getAdTitle(ad);
    }

    @Override
    public String getButtonText() {
        return AdButtonText.getButtonText(AppContextSource.getInstance().getContext(), ad);
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public List<String> getImgUrl() {
        // A new list on each call, so callers can change it without touching the ad's image info.
        return ad.getImageInfo() == null ? new ArrayList<>() : new ArrayList<>(ad.getImageInfo().getImageList());
    }

    @Override
    public int[] getPictureSize() {
        int[] size = ad.getDimensions();
        return size == null ? new int[]{0, 0} : size;
    }

    @Override
    public void registerView(VivoNativeAdContainer adContainer, View clickView) {
        // One listener shared by both views; every click is reported, with no once-only guard.
        View.OnClickListener click = v -> {
            listener.onAdClick(this);
            AdReporter.reportClick("4", String.valueOf(AdConstants.AdSourceId.OWN), ad.getToken(), ad.getRequestId(),
                    ad.getSlotId(), 0);
        };
        adContainer.setOnClickListener(click);
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
        // Runs from the container's message queue after registration rather than at once, and only
        // the first run acts.
        adContainer.post(() -> {
            if (!shown) {
                shown = true;
                listener.onAdShow(this);
                AdReporter.reportShow("4", String.valueOf(AdConstants.AdSourceId.OWN), ad.getToken(),
                        ad.getRequestId(), ad.getSlotId(), 0);
            }
        });
    }

    @Override
    public void registerVideoView(VivoNativeAdContainer adContainer, View clickView, NativeVideoView videoView) {
        registerView(adContainer, clickView);
        if (videoView != null && ad.getNativeInfo() != null) {
            videoView.setVideoPath(ad.getNativeInfo().getVideoUrl());
        }
    }
}
