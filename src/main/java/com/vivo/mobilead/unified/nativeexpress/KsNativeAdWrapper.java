package com.vivo.mobilead.unified.nativeexpress;

import com.vivo.mobilead.unified.base.view.video.BaseVideoView;

/**
 * Takes the clicks on a video view's ad area and action button to the ad that owns the view: the click path of the
 * express ad view the video sits in.
 */
public class KsNativeAdWrapper {
    private static final KsNativeAdWrapper INSTANCE = new KsNativeAdWrapper();

    public static KsNativeAdWrapper getInstance() {
        return INSTANCE;
    }

    /** A click on the video's action button: its ad's click, on the ad's button. */
    public void onAdAction(BaseVideoView view) {
        view.performAdClick(true);
    }

    /** A click on the video's area: its ad's click. */
    public void onAdClick(BaseVideoView view) {
        view.performAdClick(false);
    }
}
