package ads.nativead;

import android.content.Context;

import java.util.List;
import java.util.UUID;

import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ads.mobile.wrap.listener.ExtendCallback;
import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;

/**
 * One native ad request to one source: requestAd() asks the source for the slot's ads, its answer goes to the
 * result callback (the auction), and loadAds hands the loaded ads to the listener.
 */
public abstract class BaseNativeAdLoader {
    final Context context;
    final AdSlotConfig adSlotConfig;
    final AdListener listener;
    /** The source's position id. */
    String slotId;
    /**
     * A new id per loader. NativeAdLoader gives each source loader its own id, so all reports of
     * one request share it.
     */
    String requestId = UUID.randomUUID().toString();
    /** The position the app asked for. */
    String positionId;
    /** The auction's token, once this source is chosen. */
    String token;
    ExtendCallback resultCallback;

    public BaseNativeAdLoader(Context context, AdSlotConfig slotConfig, AdListener listener) {
        this.context = context;
        this.adSlotConfig = slotConfig;
        this.listener = listener;
        // Until the parent request sets positionId, both fields hold the slot's own position id.
        slotId = positionId = slotConfig.getPosId();
    }

    public abstract void requestAd();

    public void loadAds(List<AdItem> ads) {
        // With no listener, the ads are handed to no one.
        if (listener != null) {
            listener.onADLoaded(ads);
        }
    }

    public void setExtraInfo(String token) {
        this.token = token;
    }

    void notifyResult(AdResult result) {
        // Without a result callback, the answer is only reported and never reaches an auction.
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    /** The source's answer, loaded or failed with code and message, to the auction and the ad server. */
    void notifyResult(Integer sourceId, boolean success, int code, String message) {
        notifyResult(sourceId, success, code, message, null);
    }

    /** The same, with the token the own source's ad is reported under. */
    void notifyResult(Integer sourceId, boolean success, int code, String message, String token) {
        AdResult result = new AdResult();
        result.setToken(token);
        result.setSourceId(sourceId);
        result.setSuccess(success);
        result.setCode(code);
        result.setMessage(message);
        notifyResult(result);
        // A success is reported with code -10000 and an empty message. A failure is reported with
        // its own code and message.
        AdReporter.reportLoadResult(slotId, requestId, "4", token, 0, 1, success ? 1 : 2, success ? -10000 : code,
                success ? "" : message, sourceId);
    }
}
