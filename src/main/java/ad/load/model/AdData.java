package ad.load.model;

import ad.sdk.api.model.AdExtra;
import ad.sdk.api.model.AdImageInfo;
import ad.sdk.api.model.AdLandingPage;
import ad.sdk.api.model.AdNativeInfo;
import ad.sdk.api.model.AdReward;
import ad.sdk.api.model.AdTextInfo;
import ad.sdk.api.model.AdVideo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the ad server sends it: what it shows, where a click leads, and the ids that track it.
 */
public class AdData {
    private final String adId;
    private final String requestId;
    private final String slotId;
    private final String token;
    private final String materialId;
    private final String logoUrl;
    private final String message;
    private final String webDescription;
    private final long requestTime;
    private final int adStyle;
    private final int materialType;
    private final int interactionType;
    private final boolean webAd;
    private final boolean detailPageAd;
    private final boolean appointment;
    private final List<String> dislikeReasons = new ArrayList<>();
    private final AdExtra extra;
    private final AdLandingPage landingPage;
    private final AdTextInfo textInfo;
    private final AdNativeInfo nativeInfo;
    private final AdImageInfo imageInfo;
    private final AdReward reward;
    private final AdVideo video;
    private final String adLogo;
    private final String adText;
    private final boolean closeOnClick;

    public AdData(JSONObject json, String requestId, long requestTime) {
        this.requestId = requestId;
        this.requestTime = requestTime;
        adId = json.optString("adId");
        slotId = json.optString("slotId");
        token = json.optString("token");
        materialId = json.optString("materialId");
        logoUrl = json.optString("logoUrl");
        message = json.optString("message");
        webDescription = json.optString("webDescription");
        adStyle = json.optInt("adStyle");
        materialType = json.optInt("materialType");
        interactionType = json.optInt("interactionType");
        webAd = json.optBoolean("webAd");
        detailPageAd = json.optBoolean("detailPageAd");
        appointment = json.optBoolean("appointment");
        JSONArray reasons = json.optJSONArray("dislikeReasons");
        for (int i = 0; reasons != null && i < reasons.length(); i++) {
            dislikeReasons.add(reasons.optString(i));
        }
        JSONObject part = json.optJSONObject("extra");
        extra = part == null ? null : new AdExtra(part);
        part = json.optJSONObject("landingPage");
        landingPage = part == null ? null : new AdLandingPage(part);
        part = json.optJSONObject("textInfo");
        textInfo = part == null ? null : new AdTextInfo(part);
        part = json.optJSONObject("nativeInfo");
        nativeInfo = part == null ? null : new AdNativeInfo(part);
        part = json.optJSONObject("imageInfo");
        imageInfo = part == null ? null : new AdImageInfo(part);
        part = json.optJSONObject("reward");
        reward = part == null ? null : new AdReward(part);
        part = json.optJSONObject("video");
        video = part == null ? null : new AdVideo(part);
        adLogo = json.optString("adLogo");
        adText = json.optString("adText");
        closeOnClick = json.optBoolean("closeOnClick");
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getToken() {
        return token;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getWebDescription() {
        return webDescription;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public boolean isWebAd() {
        return webAd;
    }

    public boolean isDetailPageAd() {
        return detailPageAd;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public List<String> getDislikeReasons() {
        return dislikeReasons;
    }

    public AdExtra getExtra() {
        return extra;
    }

    public AdLandingPage getLandingPage() {
        return landingPage;
    }

    public AdTextInfo getTextInfo() {
        return textInfo;
    }

    public AdNativeInfo getNativeInfo() {
        return nativeInfo;
    }

    public AdImageInfo getImageInfo() {
        return imageInfo;
    }

    public AdReward getReward() {
        return reward;
    }

    /** Null for an ad without video. */
    public AdVideo getVideo() {
        return video;
    }

    /** The name on the ad mark when it has no logo image. */
    public String getAdLogo() {
        return adLogo;
    }

    /** The ad mark's text, e.g. "广告". */
    public String getAdText() {
        return adText;
    }

    /** Whether a click on the ad also closes it. */
    public boolean shouldCloseOnClick() {
        return closeOnClick;
    }
}
