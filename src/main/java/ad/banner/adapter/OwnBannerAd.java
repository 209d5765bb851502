/*
 * Adapter for the built-in source, wrapping a BannerAdView created in the constructor. Request id
 * and extend callback are passed straight to that view. showAd notifies ready, sets showRequested
 * and renders. OwnBannerListener checks showRequested before it forwards failures or renders on
 * receipt.
 */
package ad.banner.adapter;

import android.app.Activity;
import android.view.View;

import ads.mobile.engine.banner.BannerAdView;
import ads.mobile.wrap.listener.AdListener;
import ads.mobile.wrap.listener.ExtendCallback;

public class OwnBannerAd extends BannerAdBase {
    boolean showRequested = false;
    BannerAdView adView;

    public OwnBannerAd(Activity activity, BannerParams params, AdListener listener) {
        super(activity, params, listener);
        adView = new BannerAdView(activity, params, new OwnBannerListener(this));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != adView) {
            adView.destroy();
        }
    }

    @Override
    public void setExtendCallback(ExtendCallback callback) {
        if (null != adView) {
            adView.setExtendCallback(callback);
        }
    }

    @Override
    public void setRequestId(String requestId) {
        if (null != adView) {
            adView.setReqId(requestId);
        }
    }

    @Override
    public View getView() {
        // The view exists from construction, so AttachStateListener can add it right away.
        return adView;
    }

    @Override
    public void showAd() {
        // notifyReady runs even when adView is null, but showRequested stays false then.
        notifyReady();
        if (null != adView) {
            showRequested = true;
            adView.render();
        }
    }
}
