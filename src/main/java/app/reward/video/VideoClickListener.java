package app.reward.video;

import android.view.View;

/**
 * Reports a tap on the video itself, at the last touch point the view recorded.
 */
class VideoClickListener implements View.OnClickListener {

    final RewardVideoView view;

    VideoClickListener(RewardVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap is dropped. The coordinates are the ones the view recorded at
        // the last touch.
        if (view.playerListener != null) {
            view.playerListener.onAdClick(view.touchRawX, view.touchRawY, view.touchX, view.touchY);
        }
    }
}
