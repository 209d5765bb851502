/*
 * Turns the feed SDK's load callback into an AdResult for a TtFeedAdLoader plus a load report. A
 * usable list replaces the loader's cache with TtFeedAdWrapper objects, notifies the count,
 * reports success and starts the per-ad report through notifyLoaded. Errors and unusable lists
 * notify a failed result and report it.
 */
package ads.nativead;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

import ad.click.button.AdReporter;
import ad.click.button.AdResult;

import ad.click.button.constant.AdConstants;

import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

class TtFeedAdListener implements TTAdNative.FeedAdListener {

    final TtFeedAdLoader owner;

    TtFeedAdListener(TtFeedAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        AdResult adResult = new AdResult();
        adResult.setSourceId(AdConstants.AdSourceId.TT);
        adResult.setSuccess(false);
        // The SDK code is mapped for the AdResult, but the report uses the raw code.
        adResult.setCode(ErrorCodeMapper.convertTtCode(code));
        adResult.setMessage(message);
        owner.notifyResult(adResult);
        AdReporter.reportLoadResult(owner.slotId, owner.requestId, "4", owner.token, 0, 1, 2, code, message,
                AdConstants.AdSourceId.TT);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // A null or empty list, or a first ad with image mode 5, is treated as no fill with code
        // 402114. Only the first ad's mode is checked, so later ads with mode 5 are still cached.
        if (ads != null && !ads.isEmpty() && ads.get(0).getImageMode() != 5) {
            // Clearing keeps the cache to this load's ads only.
            owner.adCache.clear();
            for (TTFeedAd ad : ads) {
                owner.adCache.add(new TtFeedAdWrapper(ad, owner.listener));
            }
            AdResult adResult = new AdResult();
            adResult.setSourceId(AdConstants.AdSourceId.TT);
            adResult.setSuccess(true);
            adResult.setAdCount(ads.size());
            owner.notifyResult(adResult);

            AdReporter.reportLoadResult(owner.slotId, owner.requestId, "4", owner.token,0, 1, 1, -10000, "",
                    AdConstants.AdSourceId.TT);

            owner.notifyLoaded(ads);
        } else {
            AdResult adResult = new AdResult();
            adResult.setSourceId(AdConstants.AdSourceId.TT);
            adResult.setSuccess(false);
            adResult.setCode(402114);
            adResult.setMessage("暂无广告，请重试");
            owner.notifyResult(adResult);

            AdReporter.reportLoadResult(owner.slotId, owner.requestId, "4", owner.token, 0, 1, 2, 402114,
                    "暂无广告，请重试", AdConstants.AdSourceId.TT);
        }
    }
}
