/*
 * Close button of the skip dialog: clears both dialog flags and sends the close message with the
 * milliseconds played, built from the countdown.
 */
package app.reward.video;

import android.view.View;

class SkipDialogCloseListener implements core.framework.ad.listener.TouchListener {

    final RewardVideoView view;

    SkipDialogCloseListener(RewardVideoView view) {
        this.view = view;
    }

    @Override
    public void onTouch(View v, int touchRawX, int touchRawY, int touchX, int touchY, boolean isInside) {
        view.rewardDialogShown = false;
        view.closeDialogShown = false;
        view.sendCloseMessage();
    }
}
