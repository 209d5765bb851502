/*
 * Only logs the outcome of downloading the ad mark logo, writing the error code and message on
 * failure; the banner passed to the constructor is not kept.
 */
package app.banner.impl;

import com.vivo.mobilead.unified.common.AdError2;
import app.sdk.core.callback.DownloadCallback;
import ad.click.button.Logger;

class MarkLogoListener implements DownloadCallback {

    MarkLogoListener(BannerAdImp banner) {
    }

    @Override
    public void onError(AdError2 error) {
        Logger.info("BannerAdImp", "banner ad download ad mark logo failed error code : " + error.getCode());
        Logger.info("BannerAdImp", "banner ad download ad mark logo failed error msg : " + error.getMessage());
    }

    @Override
    public void onSuccess() {
        Logger.info("BannerAdImp", "banner ad download ad mark logo success");
    }
}
