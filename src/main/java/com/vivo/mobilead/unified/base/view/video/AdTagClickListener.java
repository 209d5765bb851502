/*
 * Tapping the ad tag forwards the view, the last touch coordinates, the ad data and the container
 * to the video view's click handler.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.view.View;

/**
 * 点击广告标签时
 */
class AdTagClickListener implements View.OnClickListener {
    final BaseVideoView owner;

    AdTagClickListener(BaseVideoView videoView) {
        owner = videoView;
    }

    @Override
    public void onClick(View view) {
        view.setTag(7);
        owner.clickHandler.handleClick(view, owner.touchX, owner.touchY, owner.adData, owner.container, false);
    }
}
