/*
 * TT express banner adapter. getView checks that TtAdHolder is ready, then on its first call
 * builds an AdSlot sized from the screen and starts the load with TtBannerLoadListener. That
 * listener stores ttAd and renders it, and TtBannerInteractionListener stores the rendered view in
 * adView. showAd adds adView to the container, which getView returns from the start. Fields are
 * package-private because these listeners and TtDislikeListener write or read them.
 */
package ad.banner.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ad.click.button.constant.AdConstants;
import ads.mobile.wrap.listener.AdListener;
import com.vivo.mobilead.unified.common.AdError2;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ads.mobile.wrap.util.ScreenUtil;
import ads.mobile.wrap.util.TtAdHolder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class TtBannerAd extends BannerAdBase {
    TTNativeExpressAd ttAd;
    View adView;
    private boolean loadStarted = false;
    TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    TTAdDislike.DislikeInteractionCallback dislikeCallback;

    int refreshInterval;// 轮播时间间隔，不大于0时取配置的默认轮播时间
    RelativeLayout container;

    public TtBannerAd(Activity activity, BannerParams params, AdListener listener) {
        super(activity, params, listener);
        interactionListener = new TtBannerInteractionListener(this);
        dislikeCallback = new TtDislikeListener(this);
        refreshInterval = params.getRefreshInterval();
        container = new RelativeLayout(activity);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != ttAd) {
            ttAd.destroy();
        }
    }

    @Override
    public View getView() {
        // This check runs before loadStarted on every call, so each getView while TT is not ready
        // sends another failed result with code 402114.
        if(!TtAdHolder.isReady()){
            AdResult result = new AdResult();
            result.setMessage("暂无广告，请重试");
            result.setCode(402114);
            result.setSuccess(false);
            result.setSourceId(AdConstants.AdSourceId.TT);
            notifyResult(result);
            return container;
        }else if(!loadStarted){
            loadStarted = true;
            // 按屏幕短边计算横幅宽高
            float width = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
            // Example: a short side of 1080 px gives a height of 170. With a density of 3, the
            // accepted express size is round(1080/3) by round(170/3), which is 360 by 57.
            int height = Math.round(17.0F * width / 108.0F);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setSupportDeepLink(true).setAdCount(1)
                    .setExpressViewAcceptedSize(Math.round(width / ScreenUtil.getDensity()), Math.round(height / ScreenUtil.getDensity()))
                    .setImageAcceptedSize(640, 100).build();
            AdReporter.reportRequest(positionId, requestId, "2", 1, 0, 1, AdConstants.AdSourceId.TT, 1);
            TtAdHolder.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TtBannerLoadListener(this));
        }
        return container;
    }

    @Override
    public void showAd() {
        // Both are needed: ttAd is set by a successful load and adView by a successful render.
        if (null != ttAd && null != adView) {
            notifyReady();
            container.addView(adView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            notifyFailed(new AdError2("暂无广告，请重试", 402114));
        }
    }

}
