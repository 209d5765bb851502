/*
 * Continue button of the skip dialog: clears both dialog flags, removes the dialog from the view,
 * re-enables the controls that showSkipDialog disabled, and sends message 4.
 */
package app.reward.video;

import android.view.View;

class SkipDialogContinueListener implements core.framework.ad.listener.TouchListener {

    final RewardVideoView view;

    SkipDialogContinueListener(RewardVideoView view) {
        this.view = view;
    }

    @Override
    public void onTouch(View v, int touchRawX, int touchRawY, int touchX, int touchY, boolean isInside) {
        view.closeDialogShown = false;
        view.rewardDialogShown = false;
        view.removeView(view.skipDialog);
        view.setControlsEnabled(true);
        view.handler.sendEmptyMessage(4);
    }
}
