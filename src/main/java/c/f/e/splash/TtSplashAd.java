/*
 * load fails at once when TtAdHolder is not ready. Otherwise it reports the request and loads a
 * splash for an AdSlot that carries this source's position id as TT's code id. A loaded ad gets
 * the interaction listener and its view is kept. Either outcome goes to the auction through
 * answer. attachView adds the kept view, filling the container, so the view appears only if this
 * source wins.
 */
package c.f.e.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

import ad.click.button.AdReporter;
import ad.click.button.constant.AdConstants;
import ad.splash.SplashAdListener;
import ads.mobile.wrap.util.TtAdHolder;

/**
 * TT splash source: loads a splash ad through the TT SDK; its view goes in the container when it wins, and its
 * events reach the host through TtSplashInteractionListener.
 */
public class TtSplashAd extends SplashAdBase {
    TTSplashAd.AdInteractionListener interactionListener;
    SplashAdListener adListener;
    private final ViewGroup container;
    private View splashView;

    public TtSplashAd(Activity activity, ViewGroup container, SplashConfig config, SplashAdListener listener) {
        super(activity, container, config, listener);
        this.container = container;
        this.adListener = listener;
        // The interaction listener is built once, with this object, and attached to the ad in
        // onSplashAdLoad.
        this.interactionListener = new TtSplashInteractionListener(this);
    }

    @Override
    public void load() {
        if (!TtAdHolder.isReady()) {
            // In this case no request is reported, only a failed load with code 402114.
            answer(AdConstants.AdSourceId.TT, false, 402114, "暂无广告，请重试");
            return;
        }
        AdReporter.reportRequest(positionId, requestId, "3", 1, 0, 1, AdConstants.AdSourceId.TT, 1);
        AdSlot slot = new AdSlot.Builder().setCodeId(positionId).build();
        TtAdHolder.getAdManager().createAdNative(activity).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // TT's error code is mapped to the SDK's own code before the auction sees it.
                answer(AdConstants.AdSourceId.TT, false, ErrorCodeMapper.convertTtCode(code), message);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The listener and view are set before the auction hears success, so a win that
                // shows the ad at once finds them in place.
                ad.setSplashInteractionListener(interactionListener);
                splashView = ad.getSplashView();
                answer(AdConstants.AdSourceId.TT, true, 0, "");
            }
        });
    }

    @Override
    public void attachView() {
        // With no loaded view, because the load failed or has not finished, nothing is added.
        if (splashView != null) {
            container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first, and then the host listener is dropped.
        adListener = null;
    }
}
