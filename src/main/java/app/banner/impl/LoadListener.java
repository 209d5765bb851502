/*
 * Receives the result of one banner ad request. On success it makes the requested ad current while
 * keeping the previous one, records its extra data and loaded state, reports the load, redraws and
 * passes a result to the report listener. On failure it reports, records a combined load error and
 * hands the ad to afterLoad.
 */
package app.banner.impl;

import ad.load.model.AdData;
import com.vivo.mobilead.unified.common.AdError2;
import ad.sdk.api.model.AdExtra;
import app.sdk.core.callback.AdLoadCallback;
import ad.click.button.constant.AdConstants;
import app.sdk.core.state.AdState;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;

class LoadListener implements AdLoadCallback {

    final BannerAdImp banner;
    final AdData ad;

    LoadListener(BannerAdImp banner, AdData ad) {
        this.banner = banner;
        this.ad = ad;
    }

    @Override
    public void onLoaded(AdData loadedAd) {
        // A success that arrives after the banner was closed is dropped, with no state change,
        // report or redraw.
        if (banner.closed) {
            return;
        }
        banner.lastAdData = banner.adData;
        // the ad this listener was created for becomes the current one
        banner.adData = ad;
        AdExtra adExtra = banner.adData.getExtra();
        // Extra data is replaced only when the new ad carries extras; otherwise the previous value
        // stays.
        if (adExtra != null) {
            banner.extraData = adExtra.getData();
        }
        banner.setAdState(banner.adData, AdState.Status.LOADED);
        // The success path reports with 1 here and the failure path with 0.
        AdReporter.reportLoad("2", ad, 1);
        banner.refreshView();
        // The result object is built only when a report listener is set.
        if (banner.reportListener != null) {
            AdResult mAdResult = new AdResult();
            mAdResult.setSourceId(AdConstants.AdSourceId.BANNER);
            mAdResult.setSuccess(true);
            mAdResult.setAdId(banner.adData.getAdId());
            mAdResult.setRequestTime(banner.adData.getRequestTime());
            mAdResult.setSlotId(banner.adData.getSlotId());
            mAdResult.setMessage(banner.adData.getMessage());
            banner.reportListener.onResult(mAdResult);
        }
    }

    @Override
    public void onFailed(AdError2 error, long elapsed) {
        AdReporter.reportLoad("2", ad, 0);
        // The listener's ad and the received error are combined before being stored as the
        // banner's load error.
        AdError2 totalError = banner.buildLoadError(ad, error);
        banner.setLoadError(totalError);
        banner.afterLoad(ad);
    }
}
