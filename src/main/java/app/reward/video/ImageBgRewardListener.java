/*
 * Reports a touch-up on the image card's background as an ad click, with the view's saved
 * ACTION_UP coordinates, the reward flag and fixed values 4, 1 and "3", unlike the button's 4, 2.
 */
package app.reward.video;

import android.view.View;

class ImageBgRewardListener implements com.vivo.mobilead.unified.base.callback.TouchUpListener {

    final RewardVideoView view;
    final boolean reward;

    ImageBgRewardListener(RewardVideoView view, boolean reward) {
        this.view = view;
        this.reward = reward;
    }

    @Override
    public void onTouchUp(View v, int rawX, int rawY) {
        if (view.playerListener != null) {
            view.playerListener.onAdClickWithTag(view.touchRawX, view.touchRawY, view.touchX, view.touchY, reward, 4, 1, "3");
        }
    }
}
