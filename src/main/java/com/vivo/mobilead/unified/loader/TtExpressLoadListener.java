/*
 * First stage of a TT express load. Errors and empty results are settled here as failures. A
 * usable first ad is stored, wired up and rendered, and the final result is left to the render
 * callbacks of TtExpressInteractionListener.
 */
package com.vivo.mobilead.unified.loader;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

import java.util.List;

class TtExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    final TtExpressAdLoader owner;

    TtExpressLoadListener(TtExpressAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        AdResult result = new AdResult();
        result.setSourceId(AdConstants.AdSourceId.TT);
        // The caller gets the code after ErrorCodeMapper has converted it, while the report keeps
        // the raw code.
        result.setCode(ErrorCodeMapper.convertTtCode(code));
        result.setMessage(message);
        result.setSuccess(false);
        owner.notifyResult(result);
        AdReporter.reportLoadResult(owner.labels.positionId, owner.labels.requestId, "4", owner.labels.token, 0, 1, 2, code, message, AdConstants.AdSourceId.TT);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list != null && list.size() > 0 && list.get(0) != null) {
            owner.expressAd = list.get(0);
            // The interaction listener and the dislike callback are attached before render(), so
            // the render outcome reaches TtExpressInteractionListener. No result is sent on this
            // path.
            owner.expressAd.setExpressInteractionListener(owner.interactionListener);
            owner.bindDislikeCallback(owner.expressAd);
            owner.expressAd.render();
        } else {
            // A null list, an empty list or a null first entry fails with the fixed 402114.
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.TT);
            result.setCode(402114);
            result.setMessage("暂无广告，请重试");
            result.setSuccess(false);
            owner.notifyResult(result);
            AdReporter.reportLoadResult(owner.labels.positionId, owner.labels.requestId, "4", owner.labels.token, 0, 1, 2, 402114, "暂无广告，请重试", AdConstants.AdSourceId.TT);
        }
    }
}
