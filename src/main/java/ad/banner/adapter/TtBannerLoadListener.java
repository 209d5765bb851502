/*
 * Receives the TT express banner load for TtBannerAd. An error, or a null or empty list, becomes a
 * failed AdResult plus a failed load report. Otherwise the first ad is kept, its slide interval
 * and listeners are set, and it is rendered. The outcome of rendering arrives later through
 * TtBannerInteractionListener.
 */
package ad.banner.adapter;

import ad.click.button.constant.AdConstants;
import ads.mobile.wrap.manager.ConfigManager;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class TtBannerLoadListener implements TTAdNative.NativeExpressAdListener {
    final TtBannerAd owner;

    TtBannerLoadListener(TtBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        AdResult result = new AdResult();
        result.setMessage(message);
        result.setCode(code);
        result.setSuccess(false);
        result.setSourceId(AdConstants.AdSourceId.TT);
        owner.notifyResult(result);
        AdReporter.reportLoadResult(owner.positionId, owner.requestId, "2", owner.token, 0, 1, 2, code, message, AdConstants.AdSourceId.TT);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is handled as no ad, with code 402114.
        if (null == ads || ads.size() == 0) {
            AdResult result = new AdResult();
            result.setCode(402114);
            result.setMessage("暂无广告，请重试");
            result.setSuccess(false);
            result.setSourceId(AdConstants.AdSourceId.TT);
            owner.notifyResult(result);
            AdReporter.reportLoadResult(owner.positionId, owner.requestId, "2", owner.token, 0, 1, 2, 402114, "暂无广告，请重试", AdConstants.AdSourceId.TT);
            return;
        }

        // The slot asks for one ad, so only the first is used.
        owner.ttAd = ads.get(0);
        // The interval from BannerParams is in seconds and is scaled to milliseconds. For example,
        // 0 falls back to the configured default, and 30 becomes 30000.
        owner.refreshInterval = (owner.refreshInterval) > 0 ? owner.refreshInterval : ConfigManager.getInstance().getBannerRefreshInterval();
        owner.ttAd.setSlideIntervalTime(owner.refreshInterval * 1000);
        // The listeners are attached before render, so the render callbacks reach the owner.
        owner.ttAd.setDislikeCallback(owner.activity, owner.dislikeCallback);
        owner.ttAd.setExpressInteractionListener(owner.interactionListener);
        owner.ttAd.render();
    }
}
