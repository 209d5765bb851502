package ads.mobile.engine.banner;

import ad.load.model.AdError;

/**
 * What the own banner view tells its owner.
 */
public interface BannerViewListener {

    /**
     * Called when the position yields no ad; the error carries the reason.
     */
    void onNoAd(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
