/*
 * Posted by the video listener after a playback error; it shows the host's close button and marks
 * it closable, reaching the host through that listener.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.view.View;

import sdk.ads.engine.util.task.BaseTask;

/**
 * 视频出错时显示关闭按钮
 */
class DelayedShowCloseTask extends BaseTask {

    final VideoStateListener host;

    DelayedShowCloseTask(VideoStateListener host) {
        this.host = host;

    }

    @Override
    public void execute() {
        host.host.closeButton.setVisibility(View.VISIBLE);
        host.host.closeButton.setShowCloseButton(true);

    }
}
