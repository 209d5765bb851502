package app.reward.video;

import android.view.View;

import app.ads.base.callback.ExitCallback;
import core.framework.ad.listener.TouchListener;

/**
 * The exit dialog's continue button: removes the dialog, gives the controls back, and tells the callback.
 */
class ExitDialogContinueListener implements TouchListener {

    final RewardVideoView view;
    final ExitCallback callback;

    ExitDialogContinueListener(RewardVideoView view, ExitCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onTouch(View v, int downX, int downY, int upX, int upY, boolean isAd) {
        view.removeView(view.skipDialog);
        // The controls come back before the callback runs, so it finds them enabled.
        view.setControlsEnabled(true);
        view.endCardShowing = false;
        // The callback is optional; without one, the dialog just goes.
        if (callback != null) {
            callback.onContinue();
        }
    }
}
