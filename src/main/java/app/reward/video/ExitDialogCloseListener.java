package app.reward.video;

import android.view.View;

import app.ads.base.callback.ExitCallback;
import core.framework.ad.listener.TouchListener;

/**
 * The exit dialog's close button: removes the dialog and tells the callback, with the flag the dialog was opened
 * with.
 */
class ExitDialogCloseListener implements TouchListener {

    final RewardVideoView view;
    final boolean source;
    final ExitCallback callback;

    ExitDialogCloseListener(RewardVideoView view, boolean source, ExitCallback callback) {
        this.view = view;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onTouch(View v, int downX, int downY, int upX, int upY, boolean isAd) {
        // Unlike continue, this does not re-enable the controls; only the dialog goes.
        view.removeView(view.skipDialog);
        view.endCardShowing = false;
        // The callback is optional; without one, closing only removes the dialog.
        if (callback != null) {
            callback.onClose(source);
        }
    }
}
