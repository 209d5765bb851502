/*
 * Turns the SDK's native-ad load callback into an AdResult for a KsNativeAdLoader plus a load
 * report. On success it replaces the loader's cache with wrapped ads, notifies the count, reports,
 * and then starts the per-ad material report through notifyLoaded. Every failure path notifies a
 * failed AdResult and reports it, so each callback produces exactly one notifyResult.
 */
package ads.nativead;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

import ad.click.button.AdReporter;
import ad.click.button.AdResult;

import ad.click.button.constant.AdConstants;

import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;
import com.vivo.mobilead.unified.nativeexpress.KsNativeAdWrapper;

class KsNativeAdListener implements KsLoadManager.NativeAdListener {

    final KsNativeAdLoader owner;

    KsNativeAdListener(KsNativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String msg) {
        AdResult adResult = new AdResult();
        adResult.setSourceId(AdConstants.AdSourceId.KS);
        adResult.setSuccess(false);
        // The AdResult carries the mapped code, while the report keeps the raw SDK errorCode and
        // message.
        adResult.setCode(ErrorCodeMapper.convertKsCode(errorCode));
        adResult.setMessage(msg);
        owner.notifyResult(adResult);

        AdReporter.reportLoadResult(owner.slotId, owner.requestId, "4", owner.token, 0, 1, 2, errorCode, msg,
                AdConstants.AdSourceId.KS);

    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAds) {
        // The list must be non-empty and its first entry non-null. Only that first entry's
        // material type is checked, and type 1 is reported with the same code and message as an
        // empty list.
        if (ksNativeAds != null && !ksNativeAds.isEmpty() && ksNativeAds.get(0) != null) {
            if (ksNativeAds.get(0).getMaterialType() == 1) {
                AdResult adResult = new AdResult();
                adResult.setSourceId(AdConstants.AdSourceId.KS);
                adResult.setSuccess(false);
                adResult.setCode(402130);
                adResult.setMessage("暂无广告，请重试");
                owner.notifyResult(adResult);

                AdReporter.reportLoadResult(owner.slotId, owner.requestId, "4", owner.token, 0, 1, 2, 402130,
                        "暂无广告，请重试", AdConstants.AdSourceId.KS);
                return;
            }
            // Clearing first makes a new load replace the ads cached by an earlier request instead
            // of adding to them.
            owner.adCache.clear();

            for (KsNativeAd ad : ksNativeAds) {
                owner.adCache.add(new KsNativeAdWrapper(ad, owner.listener));
            }
            AdResult adResult = new AdResult();
            adResult.setSourceId(AdConstants.AdSourceId.KS);
            adResult.setSuccess(true);
            adResult.setAdCount(ksNativeAds.size());
            owner.notifyResult(adResult);

            AdReporter.reportLoadResult(owner.slotId, owner.requestId, "4", owner.token,0, 1, 1, -10000, "",
                    AdConstants.AdSourceId.KS);

            owner.notifyLoaded(ksNativeAds);
        } else {
            AdResult adResult = new AdResult();
            adResult.setSourceId(AdConstants.AdSourceId.KS);
            adResult.setSuccess(false);
            adResult.setCode(402130);
            adResult.setMessage("暂无广告，请重试");
            owner.notifyResult(adResult);

            AdReporter.reportLoadResult(owner.slotId, owner.requestId, "4", owner.token, 0, 1, 2, 402130,
                    "暂无广告，请重试", AdConstants.AdSourceId.KS);
        }
    }
}
