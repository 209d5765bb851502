/*
 * Settles the KS feed load started by KsFeedAdLoader.load(). Each callback sends one AdResult to
 * owner.notifyResult and one load report to AdReporter. A usable first ad is stored in
 * owner.feedAd so that onPrepare can build the view from it.
 */
package com.vivo.mobilead.unified.loader;

import androidx.annotation.Nullable;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

import java.util.List;

class KsFeedLoadListener implements KsLoadManager.FeedAdListener {

    final KsFeedAdLoader owner;

    KsFeedLoadListener(KsFeedAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        AdResult result = new AdResult();
        result.setSourceId(AdConstants.AdSourceId.KS);
        // The caller gets the code after ErrorCodeMapper has converted it, while the report keeps
        // the raw SDK code.
        result.setCode(ErrorCodeMapper.convertKsCode(code));
        result.setMessage(msg);
        result.setSuccess(false);
        owner.notifyResult(result);
        AdReporter.reportLoadResult(owner.labels.positionId, owner.labels.requestId, "4", owner.labels.token, 0, 1, 2, code, msg,AdConstants.AdSourceId.KS);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        // An ad counts only if the first entry is non-null and getFeedView already returns a view
        // for owner.context; later entries are ignored. The || chain stops at the first test that
        // holds, so getFeedView is never called on a null entry.
        if (list == null || list.size() <= 0 || list.get(0) == null || list.get(0).getFeedView(owner.context) == null) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.KS);
            result.setCode(402130);
            result.setMessage("暂无广告，请重试");
            result.setSuccess(false);
            owner.notifyResult(result);
            AdReporter.reportLoadResult(owner.labels.positionId, owner.labels.requestId, "4", owner.labels.token, 0, 1, 2, 402130, "暂无广告，请重试",AdConstants.AdSourceId.KS);
        } else {
            // feedAd is stored before notifyResult, so anything the success result triggers can
            // already see it.
            owner.feedAd = list.get(0);
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.KS);
            result.setSuccess(true);
            owner.notifyResult(result);
            AdReporter.reportLoadResult(owner.labels.positionId, owner.labels.requestId, "4", owner.labels.token, 0, 1, 1, -10000, "",AdConstants.AdSourceId.KS);
        }
    }
}
