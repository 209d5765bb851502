/*
 * Adapts one TT feed ad to the AdItem shape, reading text and images from the TT ad and turning
 * its image mode into a display mode. registerView hands the views to the TT SDK with this object
 * as the interaction listener, so shows and clicks come back through onAdShow and onAdClicked.
 * Those two tell the app listener and send reports. setIds supplies the token and ids those
 * reports carry.
 */
package ads.nativead;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ad.click.button.AdReporter;
import ad.click.button.DisplayModeUtil;
import ad.click.button.constant.AdConstants;
import mobile.ads.api.nativead.AdListener;

/**
 * One TT feed ad as an AdItem; once its views are registered it reports its show and clicks.
 */
class TtFeedAdWrapper extends BaseAdItem implements TTFeedAd.AdInteractionListener {
    private final TTFeedAd ad;
    private final AdListener listener;
    /**
     * These stay null until setIds runs, and reports sent before that carry nulls.
     */
    private String token;
    private String requestId;
    private String positionId;

    TtFeedAdWrapper(TTFeedAd ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public String getDesc() {
        return ad.getDescription();
    }

    @Override
    public int getDisplayMode() {
        return DisplayModeUtil.forTtAd(ad.getImageMode());
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getIconUrl() {
        // An ad without an icon gives "".
        return ad.getIcon() == null ? "" : ad.getIcon().getImageUrl();
    }

    @Override
    public List<String> getImgUrl() {
        List<String> urls = new ArrayList<>();
        for (TTImage image : ad.getImageList()) {
            // Images with an empty URL are skipped, so the list can be shorter than the TT image
            // list.
            if (!image.getImageUrl().isEmpty()) {
                urls.add(image.getImageUrl());
            }
        }
        return urls;
    }

    @Override
    public int[] getPictureSize() {
        List<TTImage> images = ad.getImageList();
        // Size of the first image only; {0, 0} when the ad has no images.
        return images.isEmpty() ? new int[]{0, 0} : new int[]{images.get(0).getWidth(), images.get(0).getHeight()};
    }

    @Override
    public void registerView(VivoNativeAdContainer adContainer, View clickView) {
        ad.registerViewForInteraction(adContainer, clickView, this);
    }

    public void setIds(String token, String requestId, String positionId) {
        this.token = token;
        this.requestId = requestId;
        this.positionId = positionId;
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ttFeedAd) {
        listener.onAdClick(this);
        AdReporter.reportClick("4", String.valueOf(AdConstants.AdSourceId.TT), token, requestId, positionId, 0);
    }

    @Override
    public void onAdShow(TTFeedAd ttFeedAd) {
        listener.onAdShow(this);
        AdReporter.reportShow("4", String.valueOf(AdConstants.AdSourceId.TT), token, requestId, positionId, 0);
    }
}
