/*
 * Logs the outcome of downloading a splash ad's mark logo. Success gets one debug line, and
 * failure gets two lines with the error's code and message; nothing else is done with either
 * result.
 */
package ad.splash;

import ad.click.button.Logger;
import app.sdk.core.callback.DownloadCallback;
import com.vivo.mobilead.unified.common.AdError2;

class MarkLogoDownloadListener implements DownloadCallback{

    MarkLogoDownloadListener(SplashAd splashAd) {
    }

    @Override
    public void onSuccess() {
        Logger.debug("SplashAd", "splash ad download ad mark logo success");
    }

    @Override
    public void onError(AdError2 error) {
        Logger.debug("SplashAd", "splash ad download ad mark logo failed error code : " + error.getCode());
        Logger.debug("SplashAd", "splash ad download ad mark logo failed error msg : " + error.getMessage());
    }
}
