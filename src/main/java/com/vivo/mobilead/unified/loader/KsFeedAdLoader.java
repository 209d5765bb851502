/*
 * Loads one config feed ad through KsAdSDK for the KS source. load() checks that the SDK is
 * available and that the inputs are present, then sends the request with a KsFeedLoadListener.
 * That listener stores the loaded ad in feedAd and reports the result. onPrepare then takes the
 * ad's feed view, applies the video play config and the interaction listener, and wraps the view
 * in a TtFeedAdWrapper as containerView.
 */
package com.vivo.mobilead.unified.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ad.click.button.constant.AdConstants;
import ads.mobile.wrap.util.SdkAvailability;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ad.click.button.NetworkUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsScene;
import com.vivo.mobilead.unified.base.view.video.TtFeedAdWrapper;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdBase;

/**
 * 快手信息流模板
 */

public class KsFeedAdLoader extends ExpressAdBase {

    /**
     * Package-private so that KsFeedLoadListener can write it after a successful load.
     */
    KsFeedAd feedAd;

    /**
     * Attached to the ad in onPrepare, so show, click and dislike events reach this loader's
     * listener.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedInteractionListener(this);

    public KsFeedAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void load() {
        // If the SDK is unavailable or any input is missing, load fails with 402130 before any
        // request, and nothing is sent to AdReporter.
        if (!SdkAvailability.isKsAvailable() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPosId())) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.KS);
            result.setCode(402130);
            result.setMessage("暂无广告，请重试");
            result.setSuccess(false);
            notifyResult(result);
            return;
        }
        try {
            // posId must parse as a long. "123" proceeds, while "abc" throws NumberFormatException
            // and is caught below as the same 402130 failure.
            long posId = Long.parseLong(adParams.getPosId());
            KsScene.Builder sceneBuilder = new KsScene.Builder(posId);
            if (adParams.getTimeoutMillis() > 0 && adParams.getRetryCount() > 0) {
                sceneBuilder.width(adParams.getTimeoutMillis()).height(adParams.getRetryCount());
            }
            KsAdSDK.getLoadManager().loadConfigFeedAd(sceneBuilder.build(), new KsFeedLoadListener(this));
            AdReporter.reportRequest(labels.positionId, labels.requestId, "4", 1, 0, 1, AdConstants.AdSourceId.KS, 1);
        } catch (Exception e) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.KS);
            result.setCode(402130);
            result.setMessage("暂无广告，请重试");
            result.setSuccess(false);
            notifyResult(result);
        }
    }

    @Override
    protected void onPrepare() {
        if (feedAd != null) {
            View adView = feedAd.getFeedView(context);
            // A null view skips the play config and the listener and leaves containerView unset.
            if (adView != null) {
                int adPlayPolicy = adParams.getTemplateType();
                boolean autoPlay;
                // policy 0 lets the network type decide, 1 always plays
                if (adPlayPolicy == 0) {
                    autoPlay = NetworkUtil.getNetworkType(context) == 100;
                } else {
                    // Any value other than 0 and 1 turns auto-play off; template type 2, for
                    // example, gives false.
                    autoPlay = (adPlayPolicy == 1);
                }
                // Sound is always off; autoPlay controls only dataFlowAutoStart.
                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .dataFlowAutoStart(autoPlay)
                    .build();
                feedAd.setVideoPlayConfig(videoPlayConfig);
                feedAd.setAdInteractionListener(interactionListener);

                containerView = new TtFeedAdWrapper(context, adView);
            }
        }
    }
}
