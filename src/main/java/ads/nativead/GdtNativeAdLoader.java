/*
 * Asks GDT for the slot's native ads and reports the answer to the auction. Loaded ads are wrapped
 * in NativeAdAdapter and cached, and loadAds later hands the listener this cache, not the list
 * passed to it. When the config names no GDT app, or GDT returns an empty list, the result is
 * failure 402116. setExtraInfo gives each cached ad the auction's token and ids, so it reaches the
 * ads only when called after onADLoaded.
 */
package ads.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

import java.util.ArrayList;
import java.util.List;

import ad.click.button.AdReporter;
import ad.click.button.constant.AdConstants;
import ads.mobile.wrap.util.SdkAvailability;
import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;

/**
 * GDT's native ads for the slot, while the app's ad config names a GDT app; else no ad (402116).
 */
class GdtNativeAdLoader extends BaseNativeAdLoader implements NativeADUnifiedListener {
    private final List<AdItem> adCache = new ArrayList<>();

    GdtNativeAdLoader(Context context, AdSlotConfig slotConfig, AdListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    public void requestAd() {
        if (!SdkAvailability.isGdtAvailable()) {
            notifyResult(AdConstants.AdSourceId.GDT, false, 402116, "暂无广告，请重试");
            return;
        }
        new NativeUnifiedAD(context, slotId, this).loadData(adSlotConfig.getAdCount());
        AdReporter.reportRequest(slotId, requestId, "4", 1, 0, 2, AdConstants.AdSourceId.GDT, 1);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        // Cleared first, so a second answer replaces the ads of an earlier one instead of adding
        // to them.
        adCache.clear();
        for (NativeUnifiedADData ad : ads) {
            adCache.add(new NativeAdAdapter(ad, listener));
        }
        if (adCache.isEmpty()) {
            notifyResult(AdConstants.AdSourceId.GDT, false, 402116, "暂无广告，请重试");
        } else {
            notifyResult(AdConstants.AdSourceId.GDT, true, 0, "");
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // GDT's error code is mapped to the SDK's codes; the message is passed on as GDT gives it.
        notifyResult(AdConstants.AdSourceId.GDT, false, ErrorCodeMapper.convertGdtCode(error.getErrorCode()),
                error.getErrorMsg());
    }

    @Override
    public void setExtraInfo(String token) {
        super.setExtraInfo(token);
        for (AdItem ad : adCache) {
            ((NativeAdAdapter) ad).setIds(token, requestId, positionId);
        }
    }

    @Override
    public void loadAds(List<AdItem> ads) {
        super.loadAds(adCache);
    }
}
