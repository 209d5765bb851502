/*
 * Loads one TT native express ad. load() checks TtAdHolder readiness and the inputs, builds an
 * AdSlot and sends the request with a TtExpressLoadListener. That listener keeps the first ad,
 * attaches interactionListener and the dislike callback, and starts rendering.
 * TtExpressInteractionListener then settles the result from the render outcome. onPrepare wraps
 * expressAd in a TtExpressAdView as containerView.
 */
package com.vivo.mobilead.unified.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ads.mobile.wrap.util.TtAdHolder;
import ad.click.button.NetworkUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.base.view.video.TtExpressAdView;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdBase;

/**
 * 穿山甲模板广告
 */

public class TtExpressAdLoader extends ExpressAdBase {

    /**
     * Set by TtExpressLoadListener and null before a usable load; onPrepare passes it on as it
     * stands.
     */
    TTNativeExpressAd expressAd;

    /**
     * One instance, which TtExpressLoadListener attaches to the loaded ad.
     */
    TTNativeExpressAd.AdInteractionListener interactionListener = new TtExpressInteractionListener(this);

    public TtExpressAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    void bindDislikeCallback(TTNativeExpressAd ad) {
        // setDislikeCallback needs an Activity, so with any other context this returns without
        // one, and a dislike then cannot become a close event.
        if (ad == null || context == null || !(context instanceof Activity)) {
            return;
        }
        ad.setDislikeCallback((Activity)context, new TtDislikeListener(this));
    }

    @Override
    public void load() {
        if (!TtAdHolder.isReady() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPosId())) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.TT);
            result.setCode(402114);
            result.setMessage("暂无广告，请重试");
            result.setSuccess(false);
            notifyResult(result);
            return;
        }
        int adPlayPolicy = adParams.getTemplateType();
        boolean autoPlay;
        // policy 0 lets the network type decide, 1 always plays
        if (adPlayPolicy == 0) {
            autoPlay = NetworkUtil.getNetworkType(context) == 100;
        } else {
            // Any value other than 0 and 1 turns auto-play off; template type 2, for example,
            // gives false.
            autoPlay = (adPlayPolicy == 1);
        }
        AdSlot.Builder builder = new AdSlot.Builder()
            .setCodeId(adParams.getPosId())
            .setIsAutoPlay(autoPlay)
            .setAdCount(1);
        // Both values must be positive before they are used as the accepted view size; 300 with 0,
        // for example, sets no size.
        if (adParams.getTimeoutMillis() > 0 && adParams.getRetryCount() > 0) {
            builder.setExpressViewAcceptedSize(adParams.getTimeoutMillis(), adParams.getRetryCount());
        }
        // A new TTAdNative is created from the holder's manager on each load.
        TTAdNative adNative = TtAdHolder.getAdManager().createAdNative(context);
        adNative.loadNativeExpressAd(builder.build(), new TtExpressLoadListener(this));
        AdReporter.reportRequest(labels.positionId, labels.requestId, "4", 1, 0, 1, AdConstants.AdSourceId.TT, 1);
    }

    @Override
    protected void onPrepare() {
        containerView = new TtExpressAdView(context, expressAd, labels.token, labels.requestId, labels.positionId);
    }
}
