/*
 * Requests the own source's ads for the slot off the caller's thread and keeps up to the slot's ad
 * count as OwnNativeAd items. It reports the outcome through notifyResult. loadAds later hands
 * that kept list on, whatever list it is given.
 */
package ads.nativead;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.click.button.AdReporter;
import ad.click.button.SplashRequest;
import ad.click.button.ThreadUtils;
import ad.click.button.constant.AdConstants;
import ad.load.model.AdData;
import ad.load.model.AdError;
import app.splash.AppContextSource;
import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;

/**
 * The own source's native ads: the ad server's ads for the slot, up to the slot's count.
 */
class OwnNativeAdLoader extends BaseNativeAdLoader {
    private final List<AdItem> adCache = new ArrayList<>();

    OwnNativeAdLoader(Context context, AdSlotConfig slotConfig, AdListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    public void requestAd() {
        AdReporter.reportRequest(slotId, requestId, "4", 1, 0, 2, AdConstants.AdSourceId.OWN, 1);
        ThreadUtils.execute(SplashRequest.create().setRequestType(6).setRequestId(requestId)
                .setAppId(AppContextSource.getInstance().getAppId()).setPositionId(slotId)
                .setListener(new SplashRequest.RequestListener() {
                    @Override
                    public void onSuccess(List<AdData> ads) {
                        // Cleared first so a repeated request does not add to earlier ads.
                        // Example: 5 ads with an ad count of 3 keep the first 3; 2 ads keep both.
                        adCache.clear();
                        for (int i = 0; i < ads.size() && i < adSlotConfig.getAdCount(); i++) {
                            adCache.add(new OwnNativeAd(ads.get(i), listener));
                        }
                        // The first ad's token goes with the success result.
                        notifyResult(AdConstants.AdSourceId.OWN, true, 0, "", ads.get(0).getToken());
                    }

                    @Override
                    public void onFailure(AdError error) {
                        notifyResult(AdConstants.AdSourceId.OWN, false, error.getCode(), error.getMessage());
                    }
                }));
    }

    @Override
    public void loadAds(List<AdItem> ads) {
        super.loadAds(adCache);
    }
}
