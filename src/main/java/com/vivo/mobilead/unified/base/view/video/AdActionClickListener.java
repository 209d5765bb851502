/*
 * Click listener that hands its video view to the shared native-ad wrapper's ad-action handler
 * whenever the attached view is tapped.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.view.View;

import com.vivo.mobilead.unified.nativeexpress.KsNativeAdWrapper;

class AdActionClickListener implements View.OnClickListener {
    final BaseVideoView owner;

    AdActionClickListener(BaseVideoView videoView) {
        owner = videoView;
    }

    @Override
    public void onClick(View view) {
        KsNativeAdWrapper.getInstance().onAdAction(owner);
    }
}
