/*
 * Receives the banner callbacks of the com.qq.e SDK and forwards each to its GdtBannerAd owner: a
 * load result, an exposure, a click or a close. Each load, exposure and click is also reported
 * through AdReporter, using the owner's position, request id, token and report tag. A close is
 * forwarded only.
 */
package ad.banner.adapter;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ad.click.button.constant.AdConstants;

class GdtBannerListener implements UnifiedBannerADListener {
    final GdtBannerAd owner;

    GdtBannerListener(GdtBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onNoAD(AdError error) {
        AdResult result = new AdResult();
        // The owner's result gets the error code converted by ErrorCodeMapper, while the report
        // below carries the raw code and message.
        result.setCode(ErrorCodeMapper.convertGdtCode(error.getErrorCode()));
        result.setMessage(error.getErrorMsg());
        result.setSuccess(false);
        result.setSourceId(AdConstants.AdSourceId.GDT);
        // The owner is notified before the report, which AdReporter sends off the main thread.
        owner.notifyResult(result);
        AdReporter.reportLoadResult(owner.positionId, owner.requestId, "2", owner.token, 0, 1, 2, error.getErrorCode(), error.getErrorMsg(), AdConstants.AdSourceId.GDT);
    }

    @Override
    public void onADReceive() {
        AdResult result = new AdResult();
        result.setSuccess(true);
        result.setSourceId(AdConstants.AdSourceId.GDT);
        owner.notifyResult(result);
        // Status 1 marks a success; the code and message are fixed values, because there is no
        // error to report.
        AdReporter.reportLoadResult(owner.positionId, owner.requestId, "2", owner.token, 0, 1, 1, -10000, "", AdConstants.AdSourceId.GDT);
    }

    @Override
    public void onADExposure() {
        owner.notifyExposure();
        AdReporter.reportShow("2", String.valueOf(AdConstants.AdSourceId.GDT), owner.token, owner.requestId, owner.reportTag, 0);
    }

    @Override
    public void onADClicked() {
        owner.notifyClick();
        AdReporter.reportClick("2", String.valueOf(AdConstants.AdSourceId.GDT), owner.token, owner.requestId, owner.reportTag, 0);
    }

    @Override
    public void onADClosed() {
        owner.notifyClose();
    }
}
