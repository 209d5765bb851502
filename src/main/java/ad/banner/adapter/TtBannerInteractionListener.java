/*
 * Handles events from a rendered TT express ad for TtBannerAd. Clicks and shows are notified to
 * the owner and reported with the TT source id, token, request id and report tag. Render failure
 * sends a failed AdResult and a failed load report. Render success stores the rendered view on the
 * owner, sends a successful AdResult and reports a successful load.
 */
package ad.banner.adapter;

import android.view.View;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

class TtBannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final TtBannerAd owner;

    TtBannerInteractionListener(TtBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        owner.notifyClick();
        AdReporter.reportClick("2", String.valueOf(AdConstants.AdSourceId.TT), owner.token, owner.requestId, owner.reportTag, 0);
    }

    @Override
    public void onAdShow(View view, int type) {
        owner.notifyExposure();
        AdReporter.reportShow("2", String.valueOf(AdConstants.AdSourceId.TT), owner.token, owner.requestId, owner.reportTag, 0);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        AdResult result = new AdResult();
        // The notified code is mapped, but the raw TT code is what gets reported.
        result.setCode(ErrorCodeMapper.convertTtCode(code));
        result.setMessage(message);
        result.setSuccess(false);
        result.setSourceId(AdConstants.AdSourceId.TT);
        owner.notifyResult(result);
        AdReporter.reportLoadResult(owner.positionId, owner.requestId, "2", owner.token, 0, 1, 2, code, message, AdConstants.AdSourceId.TT);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The view is stored before the success result is sent, because TtBannerAd.showAd fails
        // unless adView is set.
        owner.adView = view;
        AdResult result = new AdResult();
        result.setSuccess(true);
        result.setSourceId(AdConstants.AdSourceId.TT);
        owner.notifyResult(result);
        // This load report differs from the failure report only in its result argument, 1 here
        // against 2 there, and in the fixed code -10000 with an empty message.
        AdReporter.reportLoadResult(owner.positionId, owner.requestId, "2", owner.token, 0, 1, 1, -10000, "", AdConstants.AdSourceId.TT);
    }
}
