/*
 * Handles a splash ad's load outcome. On success it records the stage time, tracks LOADED, reports
 * the load, then notifies splashCallback and builds an AdResult for resultCallback. On failure it
 * records a different stage, reports the load as failed, dispatches the wrapped error and then
 * calls handleLoadFailure. Both paths read the ad from splashAd.adData.
 */
package ad.splash;

import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import app.sdk.core.callback.AdLoadCallback;
import ad.click.button.constant.AdConstants;
import ad.click.event.AdEvent;
import c.f.e.splash.report.ReportManager;
import ad.load.model.AdData;
import com.vivo.mobilead.unified.common.AdError2;

class SplashShowListener implements AdLoadCallback {
    final SplashAd splashAd;

    SplashShowListener(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onLoaded(AdData ad) {
        ReportManager.getInstance().recordTime(this.splashAd.traceId, "show:stage3_1");
        this.splashAd.trackEvent(this.splashAd.adData, AdEvent.Type.LOADED);
        // The trailing 1 marks success; onFailed sends 0.
        AdReporter.reportLoad("3", this.splashAd.adData, 1);
        // Either callback may be null and is then skipped; splashCallback always runs before the
        // result is built.
        if (this.splashAd.splashCallback != null) {
            this.splashAd.splashCallback.onDone();
        }

        if (this.splashAd.resultCallback != null) {
            AdResult result = new AdResult();
            result.setSlot(AdConstants.Slot.SPLASH);
            result.setSuccess(true);
            result.setRequestId(splashAd.adData.getRequestId());
            result.setMaterialId(splashAd.adData.getMaterialId());
            result.setSourceId(splashAd.adData.getSourceId());
            // The extra info is null when the ad has no extra object.
            result.setExtraInfo(splashAd.adData.getExtra() == null ? null : splashAd.adData.getExtra().getData());
            this.splashAd.resultCallback.onResult(result);
        }
    }

    @Override
    public void onFailed(AdError2 error, long duration) {
        ReportManager.getInstance().recordTime(this.splashAd.traceId, "show:stage3_2");
        AdReporter.reportLoad("3", this.splashAd.adData, 0);
        // The error reaches listeners before handleLoadFailure runs.
        this.splashAd.dispatchError(this.splashAd.wrapError(this.splashAd.adData, error));
        this.splashAd.handleLoadFailure(this.splashAd.adData);
    }
}
