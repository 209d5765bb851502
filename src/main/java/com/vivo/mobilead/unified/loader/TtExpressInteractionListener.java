/*
 * Handles the interaction and render callbacks of a TT express ad. The render callbacks settle the
 * load: each sends one AdResult to owner.notifyResult and one load report, and a render failure
 * also destroys the ad. Clicks and shows go to the listener only when both it and containerView
 * exist, and are reported to AdReporter in either case. A dismiss is forwarded as a close.
 */
package com.vivo.mobilead.unified.loader;

import android.view.View;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

class TtExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    final TtExpressAdLoader owner;

    TtExpressInteractionListener(TtExpressAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (owner.listener != null && owner.containerView != null) {
            owner.listener.onAdClicked(owner.containerView);
        }
        AdReporter.reportClick("4", String.valueOf(AdConstants.AdSourceId.TT), owner.labels.token, owner.labels.requestId, owner.labels.positionId, 0);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (owner.listener != null && owner.containerView != null) {
            owner.listener.onAdShown(owner.containerView);
        }
        AdReporter.reportShow("4", String.valueOf(AdConstants.AdSourceId.TT), owner.labels.token, owner.labels.requestId, owner.labels.positionId, 0);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        AdResult result = new AdResult();
        result.setSourceId(AdConstants.AdSourceId.TT);
        // The caller gets the code after ErrorCodeMapper has converted it, while the report below
        // keeps the raw SDK code and message.
        result.setCode(ErrorCodeMapper.convertTtCode(code));
        result.setMessage(message);
        result.setSuccess(false);
        owner.notifyResult(result);
        // destroy runs after notifyResult has delivered the failure; owner.expressAd still holds
        // the destroyed ad.
        if (owner.expressAd != null) {
            owner.expressAd.destroy();
        }
        AdReporter.reportLoadResult(owner.labels.positionId, owner.labels.requestId, "4", owner.labels.token, 0, 1, 2, code, message, AdConstants.AdSourceId.TT);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdResult result = new AdResult();
        result.setSourceId(AdConstants.AdSourceId.TT);
        result.setSuccess(true);
        owner.notifyResult(result);
        // A successful render is reported as a successful load, with -10000 and an empty message.
        AdReporter.reportLoadResult(owner.labels.positionId, owner.labels.requestId, "4", owner.labels.token, 0, 1, 1, -10000, "", AdConstants.AdSourceId.TT);
    }

    @Override
    public void onAdDismiss() {
        if (owner.listener != null && owner.containerView != null) {
            owner.listener.onAdClosed(owner.containerView);
        }
    }
}
