/*
 * Forwards a click on the image card's button to the player listener, using the view's saved
 * ACTION_UP coordinates rather than the click's own, the reward flag passed at construction and
 * the fixed values 4, 2 and "3".
 */
package app.reward.video;

import android.view.View;

class ButtonClickRewardListener implements core.framework.ad.view.widget.click.ClickListener {

    final boolean reward;
    final RewardVideoView view;

    ButtonClickRewardListener(RewardVideoView view, boolean reward) {
        this.view = view;
        this.reward = reward;
    }

    @Override
    public void onClick(View v, int rawX, int rawY, int x, int y) {
        if (view.playerListener != null) {
            view.playerListener.onAdClickWithTag(view.touchRawX, view.touchRawY, view.touchX, view.touchY, reward, 4, 2, "3");
        }
    }
}
