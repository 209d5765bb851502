package ad.video;

import ad.click.button.Logger;
import ad.click.callback.DownloadCallback;
import com.vivo.mobilead.unified.common.AdError2;

/**
 * Only logs the video mark logo download outcome; the ad argument is ignored.
 */
class VideoMarkLogoListener implements DownloadCallback {

    VideoMarkLogoListener(VideoAd subPCAdVideoAd) {

    }

    @Override
    public void onSuccess() {
        Logger.debug("VideoAd", "video ad download ad mark logo success");
    }

    @Override
    public void onFailure(AdError2 error) {
        Logger.debug("VideoAd", "video ad download ad mark logo fail");
    }
}
