/*
 * Logs at debug level whether a video ad's mark logo download succeeded or failed. The failure
 * line does not include the error's code or message.
 */
package ad.video;

import ad.click.button.Logger;
import app.sdk.core.callback.DownloadCallback;
import com.vivo.mobilead.unified.common.AdError2;

class VideoMarkLogoListener implements DownloadCallback {

    VideoMarkLogoListener(VideoAd videoAd) {

    }

    @Override
    public void onSuccess() {
        Logger.debug("VideoAd", "video ad download ad mark logo success");
    }

    @Override
    public void onError(AdError2 error) {
        Logger.debug("VideoAd", "video ad download ad mark logo fail");
    }
}
