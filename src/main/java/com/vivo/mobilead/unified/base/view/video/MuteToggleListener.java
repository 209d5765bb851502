/*
 * Each tap flips the video view's mute flag and then redraws the mute icon to match the new state.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.view.View;

/**
 * 静音点击监听
 */
class MuteToggleListener implements View.OnClickListener {
    final BaseVideoView owner;

    MuteToggleListener(BaseVideoView videoView) {
        owner = videoView;
    }

    @Override
    public void onClick(View view) {
        owner.muted = !owner.muted;
        owner.refreshMuteIcon();
    }
}
