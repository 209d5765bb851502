/*
 * Handles the result of a splash request made by SplashManager. On success it takes the first ad
 * and submits a download of its material; the download's DownloadCallback stores the ad later. It
 * also submits a preload when the ad has a preload URL, and updates the owner's fetch intervals
 * from the ad. On failure it clears requesting, resets the intervals to their defaults and reports
 * the error.
 */
package app.splash;

import android.text.TextUtils;

import ad.load.model.AdData;
import ad.load.model.AdError;
import ad.click.button.constant.AdConstants;
import ad.click.download.AdDownloadTask;
import ad.click.download.AdPreloadTask;
import ad.click.button.AdReporter;
import ad.click.button.SplashRequest;
import ad.click.button.ThreadUtils;

import java.util.List;

class SplashRequestListener implements SplashRequest.RequestListener {
    final SplashManager owner;
    
    SplashRequestListener(SplashManager splashManager) {
        this.owner = splashManager;
    }
    
    @Override
    public void onSuccess(List<AdData> response) {
        // Only the first ad is used; an empty list makes get(0) throw IndexOutOfBoundsException.
        AdData adItem = response.get(0);
        // requesting stays set here; DownloadCallback clears it when the download finishes,
        // whether it succeeds or fails.
        ThreadUtils.submit(new AdDownloadTask(adItem, new DownloadCallback(this, adItem)));
        if (!TextUtils.isEmpty(adItem.getPreloadUrl())) {
            ThreadUtils.submit(new AdPreloadTask(adItem.getAdId(), adItem.getPreloadUrl(), null));
        }
        
        owner.applyConfig(adItem);
    }
    
    @Override
    public void onFailure(AdError adError) {
        // Cleared here because no download was started, so no DownloadCallback will clear it.
        owner.requesting.compareAndSet(true, false);
        owner.applyConfig(null);
        AdReporter.reportError(adError, owner.appId, owner.posId, "3", owner.adType, 1, 0, 1,
                AdConstants.AdSourceId.OWN, 1);
    }
}
