/*
 * Reads one ad object from the server's JSON reply into final fields in the constructor, and the
 * getters only hand those values back. A missing key falls back to the org.json default: an empty
 * string, 0 or false. Two keys have their own defaults instead: price falls back to -1 and
 * sourceId to the own source. A nested object becomes its model object, or null when the key does
 * not hold an object. Two parts stay mutable after construction: the dislike reason list and the
 * ReportState, and each getter returns the same instance on every call.
 */
package ad.load.model;

import ad.sdk.api.model.AdExtra;
import ad.sdk.api.model.AdImageInfo;
import ad.sdk.api.model.AdLandingPage;
import ad.sdk.api.model.AdNativeInfo;
import ad.sdk.api.model.AdReward;
import ad.sdk.api.model.AdTextInfo;

import ad.click.button.constant.AdConstants;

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
    private final String iconUrl;
    private final String message;
    private final String webDescription;
    private final long requestTime;
    private final int adStyle;
    private final int materialType;
    private final int interactionType;
    private final boolean webAd;
    private final boolean detailPageAd;
    private final boolean appointment;
    /**
     * Filled only in the constructor and never null; it stays empty when the reply has no
     * dislikeReasons array.
     */
    private final List<String> dislikeReasons = new ArrayList<>();
    private final AdExtra extra;
    private final AdLandingPage landingPage;
    private final AdTextInfo textInfo;
    private final AdNativeInfo nativeInfo;
    private final AdImageInfo imageInfo;
    private final AdReward reward;
    private final int layoutType;
    private final int displayType;
    private final int price;
    /**
     * A new one is created for each ad, and getReportState hands out this same instance, so
     * whatever callers record in it stays tied to this ad.
     */
    private final ReportState reportState = new ReportState();
    private final int countdownSeconds;
    private final String preloadUrl;
    private final String adType;
    private final Integer sourceId;
    private final String adLogo;
    private final String adText;
    private final boolean closeOnClick;

    /**
     * requestId and requestTime come from the caller, not from the JSON, so every ad parsed from
     * one reply can share them.
     */
    public AdData(JSONObject json, String requestId, long requestTime) {
        this.requestId = requestId;
        this.requestTime = requestTime;
        adId = json.optString("adId");
        slotId = json.optString("slotId");
        token = json.optString("token");
        materialId = json.optString("materialId");
        logoUrl = json.optString("logoUrl");
        iconUrl = json.optString("iconUrl");
        message = json.optString("message");
        webDescription = json.optString("webDescription");
        adStyle = json.optInt("adStyle");
        materialType = json.optInt("materialType");
        interactionType = json.optInt("interactionType");
        webAd = json.optBoolean("webAd");
        detailPageAd = json.optBoolean("detailPageAd");
        appointment = json.optBoolean("appointment");
        JSONArray reasons = json.optJSONArray("dislikeReasons");
        // The null check sits in the loop condition, so a missing or non-array dislikeReasons
        // value leaves the list empty instead of throwing.
        for (int i = 0; reasons != null && i < reasons.length(); i++) {
            dislikeReasons.add(reasons.optString(i));
        }
        // Each nested part is parsed only when its key holds a JSON object; otherwise the field is
        // null, so callers of getExtra, getLandingPage and the other nested getters must check for
        // null.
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
        layoutType = json.optInt("layoutType");
        displayType = json.optInt("displayType");
        // The default of -1 tells an ad with no price apart from one priced at 0.
        price = json.optInt("price", -1);
        // Read from the key "countdown", not "countdownSeconds"; it is 0 when the key is absent.
        countdownSeconds = json.optInt("countdown");
        preloadUrl = json.optString("preloadUrl");
        adType = json.optString("adType");
        // optInt returns a plain int that is boxed here, so the Integer is never null; without a
        // sourceId key it holds the own source id.
        sourceId = json.optInt("sourceId", AdConstants.AdSourceId.OWN);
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

    public String getIconUrl() {
        return iconUrl;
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

    /**
     * Returns the field itself, not a copy, so a change made by a caller shows up in this ad.
     */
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


    /** How an express ad is laid out: 1 one image, 2 image group, 3 three images, 4 video, 6 interaction, 7 vertical video. */
    public int getLayoutType() {
        return layoutType;
    }

    /** 2: a bidding ad, shown only at a price. */
    public int getDisplayType() {
        return displayType;
    }

    /** The ad's price; -1 when it names none. */
    public int getPrice() {
        return price;
    }

    /** The image's width and height, from the image size "width*height"; null when unknown. */
    public int[] getDimensions() {
        // A null imageInfo yields an empty array, which fails the length check below and returns
        // null; the asterisk is escaped because split takes a regular expression.
        String[] size = imageInfo == null ? new String[0] : imageInfo.getImageSize().split("\\*");
        try {
            // Example: "640 * 360" splits into "640 " and " 360", which are trimmed to {640, 360}.
            // "640" or "1*2*3" have the wrong part count and give null, and "a*b" throws
            // NumberFormatException and also gives null.
            return size.length == 2 ? new int[]{Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public ReportState getReportState() {
        return reportState;
    }

    /** Seconds a splash of this ad counts down (0: the splash's own default). */
    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    /** A URL to fetch ahead of a show (empty: none). */
    public String getPreloadUrl() {
        return preloadUrl;
    }

    public String getAdType() {
        return adType;
    }

    /** The source that serves the ad: the own source unless the ad names another. */
    public Integer getSourceId() {
        return sourceId;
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
