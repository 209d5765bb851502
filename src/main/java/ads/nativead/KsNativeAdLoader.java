/*
 * Requests native ads for one slot from the SDK and keeps the wrapped results for the base loader.
 * requestAd starts the load with a KsNativeAdListener, which fills adCache and calls back
 * notifyResult and notifyLoaded. setExtraInfo then pushes the token and ids into each cached
 * wrapper, and loadAds hands over adCache.
 */
package ads.nativead;

import android.content.Context;

import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ad.click.button.ThreadUtils;
import ads.mobile.wrap.util.SdkAvailability;

import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;
import ad.click.button.constant.AdConstants;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.vivo.mobilead.unified.nativeexpress.KsNativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdLoader extends BaseNativeAdLoader {

    List<AdItem> adCache = new ArrayList<>();

    public KsNativeAdLoader(Context context, AdSlotConfig slotConfig, AdListener listener) {
        super(context, slotConfig, listener);
    }

    private KsLoadManager.NativeAdListener nativeListener = new KsNativeAdListener(this);


    @Override
    public void requestAd() {
        // When the SDK is unavailable, or building or starting the request throws (for example, a
        // slotId that is not a decimal long), a failed AdResult is notified and no request report
        // is sent.
        if (!SdkAvailability.isKsAvailable()) {
            AdResult adResult = new AdResult();
            adResult.setSourceId(AdConstants.AdSourceId.KS);
            adResult.setSuccess(false);
            adResult.setCode(402130);
            adResult.setMessage("暂无广告，请重试");
            notifyResult(adResult);
            return;
        }
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(slotId)).build();
            // The requested count is the config's ad count raised to at least 1, so 0 or -3
            // becomes 1. Without a config it is 1.
            scene.setAdNum(adSlotConfig != null ? Math.max(1, adSlotConfig.getAdCount()):1);
            KsAdSDK.getLoadManager().loadNativeAd(scene, nativeListener);
            AdReporter.reportRequest(slotId, requestId, "4", 1, 0, 2, AdConstants.AdSourceId.KS, 1);
        } catch (Exception e) {
            AdResult adResult = new AdResult();
            adResult.setSourceId(AdConstants.AdSourceId.KS);
            adResult.setSuccess(false);
            adResult.setCode(402130);
            adResult.setMessage("暂无广告，请重试");
            notifyResult(adResult);
        }
    }

    @Override
    public void loadAds(List<AdItem> ads) {
        // The ads argument is ignored; the cache filled by the listener is passed on instead.
        super.loadAds(adCache);
    }

    @Override
    public void setExtraInfo(String token) {
        super.setExtraInfo(token);
        if (adCache != null && adCache.size() > 0) {
            for (AdItem ad : adCache) {
                if (ad instanceof KsNativeAdWrapper) {
                    ((KsNativeAdWrapper) ad).setIds(token, requestId, positionId);
                }
            }
        }
    }

    void notifyLoaded(List<KsNativeAd> adList) {
        ThreadUtils.submit(new KsAdReportTask(this, adList));
    }
}
