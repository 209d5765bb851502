/*
 * Loads TT feed ads through the TT SDK's ad manager when it is ready, and otherwise reports
 * failure at once without sending a request. The SDK's answer goes to a TtFeedAdListener that is
 * given this loader. adCache holds the ads that loadAds delivers and that setExtraInfo tags with
 * the winning token. getText and notifyLoaded turn the cached ads' text into a JSON material
 * report.
 */
package ads.nativead;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.click.button.AdReporter;
import ad.click.button.JsonUtils;
import ad.click.button.ThreadUtils;
import ad.click.button.constant.AdConstants;
import ads.mobile.wrap.util.TtAdHolder;
import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;

/**
 * TT's feed ads for the slot (a code id of digits), while the TT SDK is started; else no ad (402114).
 */
public class TtFeedAdLoader extends BaseNativeAdLoader {
    List<AdItem> adCache = new ArrayList<>();

    public TtFeedAdLoader(Context context, AdSlotConfig slotConfig, AdListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    public void requestAd() {
        if (!TtAdHolder.isReady()) {
            // Failing through notifyResult keeps the auction informed even though no request goes
            // out.
            notifyResult(AdConstants.AdSourceId.TT, false, 402114, "暂无广告，请重试");
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(slotId).setAdCount(adSlotConfig.getAdCount()).build();
        // The request report is sent right after the load call is made, not after the SDK answers.
        TtAdHolder.getAdManager().createAdNative(context).loadFeedAd(slot, new TtFeedAdListener(this));
        AdReporter.reportRequest(slotId, requestId, "4", 1, 0, 2, AdConstants.AdSourceId.TT, 1);
    }

    @Override
    public void loadAds(List<AdItem> ads) {
        super.loadAds(adCache);
    }

    @Override
    public void setExtraInfo(String token) {
        super.setExtraInfo(token);
        // Every cached item must be a TtFeedAdWrapper or the cast fails; the wrappers then carry
        // the token and ids into their show and click reports.
        for (AdItem ad : adCache) {
            ((TtFeedAdWrapper) ad).setIds(token, requestId, positionId);
        }
    }

    /** The loaded ads' material (title, description, display mode) as JSON text. */
    public String getText() {
        JSONArray materials = new JSONArray();
        for (AdItem ad : adCache) {
            JSONObject material = new JSONObject();
            JsonUtils.put(material, "title", ad.getTitle());
            JsonUtils.put(material, "desc", ad.getDesc());
            JsonUtils.put(material, "display_mode", String.valueOf(ad.getDisplayMode()));
            materials.put(material);
        }
        return materials.toString();
    }

    /** Reports the loaded ads' material, off the main thread. */
    void notifyLoaded(List<TTFeedAd> ads) {
        // Built on the calling thread, so the cache is read there and only the report runs on
        // another thread.
        String text = getText();
        ThreadUtils.execute(() -> AdReporter.reportMaterials("4", token, String.valueOf(AdConstants.AdSourceId.TT),
                positionId, requestId, text));
    }
}
