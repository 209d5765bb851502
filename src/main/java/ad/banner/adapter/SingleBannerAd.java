/*
 * Single-source banner: wraps a BannerAdView built in the constructor and returns it from getView.
 * Loading results come back through SingleBannerListener, which notifies ready and renders when an
 * ad arrives. destroy releases the base state and then the view.
 */
package ad.banner.adapter;

import android.app.Activity;
import android.view.View;

import ads.mobile.engine.banner.BannerAdView;
import ads.mobile.wrap.listener.AdListener;

/**
 * description: 单来源Banner
 */
public class SingleBannerAd extends BannerAdBase {
    BannerAdView adView;

    public SingleBannerAd(Activity activity, BannerParams params, AdListener listener) {
        super(activity, params, listener);
        adView = new BannerAdView(activity, params, new SingleBannerListener(this));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != adView) {
            adView.destroy();
        }
    }

    @Override
    public View getView() {
        return adView;
    }
}
