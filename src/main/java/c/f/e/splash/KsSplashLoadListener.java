package c.f.e.splash;

import android.view.View;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

import ad.click.button.constant.AdConstants;

/**
 * The KS SDK's answer to a splash request: the ad's view is kept for attachView, and the answer goes to the
 * auction.
 */
class KsSplashLoadListener implements KsLoadManager.SplashScreenAdListener {
    final KsSplashAd host;

    KsSplashLoadListener(KsSplashAd host) {
        this.host = host;
    }

    @Override
    public void onError(int code, String message) {
        host.answer(AdConstants.AdSourceId.KS, false, ErrorCodeMapper.convertKsCode(code), message);
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        // A null ad and a null view both count as no fill, so splashView is never set to null
        // here.
        View view = ad == null ? null : ad.getView(host.activity, host.interactionListener);
        if (view == null) {
            // A fixed code is used here, not a mapped KS code.
            host.answer(AdConstants.AdSourceId.KS, false, 402130, "暂无广告，请重试");
            return;
        }
        // The view is kept before the answer, so it is there if the auction picks this source at
        // once.
        host.splashView = view;
        host.answer(AdConstants.AdSourceId.KS, true, 0, "");
    }
}
