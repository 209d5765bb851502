/*
 * Forwards every BannerAdView event straight to SingleBannerAd, with none of the showRequested
 * gating that OwnBannerListener uses. A received ad is reported ready before it is rendered. A
 * no-ad error is turned into an AdError2 carrying the request id, material id and token.
 */
package ad.banner.adapter;

import ads.mobile.engine.banner.BannerViewListener;
import ad.load.model.AdError;
import com.vivo.mobilead.unified.common.AdError2;
import ad.click.button.Logger;

class SingleBannerListener implements BannerViewListener {
    final SingleBannerAd owner;

    SingleBannerListener(SingleBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onNoAd(AdError adError) {
        // adError must be non-null here, because its toString and getters are called without a
        // check.
        Logger.debug("VivoBannerAdWrap", "onNoAD:" + adError.toString());
        AdError2 error = new AdError2(adError.getErrorMsg(), adError.getErrorCode());
        error.setRequestId(adError.getRequestId());
        error.setMaterialId(adError.getMaterialId());
        error.setToken(adError.getToken());
        owner.notifyFailed(error);
    }

    @Override
    public void onADClicked() {
        Logger.debug("VivoBannerAdWrap", "onADClicked");
        owner.notifyClick();
    }

    @Override
    public void onADClosed() {
        Logger.debug("VivoBannerAdWrap", "onADClosed");
        owner.notifyClose();
    }

    @Override
    public void onADExposure() {
        Logger.debug("VivoBannerAdWrap", "onAdExposure");
        owner.notifyExposure();
    }

    @Override
    public void onADReceive() {
        Logger.debug("VivoBannerAdWrap", "onADReceive");
        owner.notifyReady();
        owner.adView.render();
    }
}
