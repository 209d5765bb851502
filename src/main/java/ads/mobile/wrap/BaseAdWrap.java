package ads.mobile.wrap;

import android.app.Activity;

import com.vivo.mobilead.unified.common.AdError2;

import java.util.HashMap;
import java.util.UUID;

import ad.click.button.AdResult;
import ads.mobile.wrap.listener.AdListener;
import ads.mobile.wrap.listener.ExtendCallback;
import sdk.ads.base.model.Bidder;

/**
 * One ad of one request: tells the game's listener what happens, and the auction (the extend callback) what the
 * source answered.
 */
public class BaseAdWrap {
    public final Activity activity;
    public final String positionId;
    public final AdListener adListener;
    /**
     * The id is random by default, so a wrap never goes without one. setRequestId may replace it.
     */
    public String requestId = UUID.randomUUID().toString();
    public String token;
    /** The position the game asked for, when this ad is one source of it. */
    public String reportTag;
    /** The sources configured for the position, by source id. */
    public HashMap<Integer, Bidder> sourceMap;
    private ExtendCallback extendCallback;

    public BaseAdWrap(Activity activity, String positionId, AdListener adListener) {
        this.activity = activity;
        this.positionId = positionId;
        this.adListener = adListener;
    }

    /** After this the ad no longer answers the auction. */
    public void destroy() {
        // Only the auction link is cut; the game's listener still hears events.
        extendCallback = null;
    }

    public void setExtendCallback(ExtendCallback callback) {
        extendCallback = callback;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setParentPositionId(String parentPositionId) {
        reportTag = parentPositionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void notifyResult(AdResult result) {
        // A result that comes after destroy, or before a callback is set, is dropped.
        if (extendCallback != null) {
            extendCallback.onResult(result);
        }
    }

    /**
     * The game's listener must not be null; these calls do not check it.
     */
    public void notifyFailed(AdError2 error) {
        adListener.onAdFailed(error);
    }

    public void notifyReady() {
        adListener.onAdReady();
    }

    public void notifyExposure() {
        adListener.onAdShow();
    }

    public void notifyClick() {
        adListener.onAdClick();
    }

    public void notifyClose() {
        adListener.onAdClosed();
    }
}
