package app.reward.video;

import android.view.View;

import core.framework.ad.view.widget.click.ClickListener;

/**
 * Reports a click on the ad bar's button with control style 2, at the last touch point the view recorded.
 */
class BtnClickListener implements ClickListener {

    final boolean reward;
    final RewardVideoView view;

    BtnClickListener(RewardVideoView view, boolean reward) {
        this.view = view;
        this.reward = reward;
    }

    @Override
    public void onClick(View v, int rawX, int rawY, int x, int y) {
        // The coordinates the button hands in are ignored for the view's recorded touch. Unlike a
        // background click, no counts check applies.
        if (view.playerListener != null) {
            view.playerListener.onAdClickWithReward(view.touchRawX, view.touchRawY, view.touchX, view.touchY, reward, 4,
                    2, false);
        }
    }
}
