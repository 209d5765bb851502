/*
 * Forwards BannerAdView events to OwnBannerAd. Clicks, closes and exposures always pass through. A
 * no-ad result is forwarded, and a received ad rendered, only once showAd has set showRequested.
 * Before that, this listener neither reports failure nor renders.
 */
package ad.banner.adapter;

import ads.mobile.engine.banner.BannerViewListener;
import ad.load.model.AdError;
import com.vivo.mobilead.unified.common.AdError2;
import ad.click.button.Logger;

class OwnBannerListener implements BannerViewListener {
    final OwnBannerAd owner;

    OwnBannerListener(OwnBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onNoAd(AdError adError) {
        // 只有请求展示后才回调失败
        if (owner.showRequested) {
            AdError2 error;
            // The request id, material id and token are copied from the engine error. A null error
            // gets the fixed code 40218 instead.
            if (null != adError) {
                error = new AdError2(adError.getErrorMsg(), adError.getErrorCode());
                error.setRequestId(adError.getRequestId());
                error.setMaterialId(adError.getMaterialId());
                error.setToken(adError.getToken());
                owner.notifyFailed(error);
            } else {
                owner.notifyFailed(new AdError2("没有广告，建议过一会儿重试", 40218));
            }
        }
    }

    @Override
    public void onADClicked() {
        Logger.debug("EVivoBannerAdWrap", "onADClicked");
        owner.notifyClick();
    }

    @Override
    public void onADClosed() {
        Logger.debug("EVivoBannerAdWrap", "onADClosed");
        owner.notifyClose();
    }

    @Override
    public void onADExposure() {
        Logger.debug("EVivoBannerAdWrap", "onAdExposure");
        owner.notifyExposure();
    }

    @Override
    public void onADReceive() {
        // showAd already calls render. An ad that arrives after showAd is rendered again here, so
        // it shows once received.
        if (owner.showRequested) {
            owner.adView.render();
        }
    }
}
