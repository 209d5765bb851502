/*
 * Turns a touch-up on a background area into a click report on the owning video view's player
 * listener. It uses the touch point that view last recorded, not the event's coordinates, and
 * subclasses change only the control style.
 */
package app.reward.video;

import android.view.View;

import com.vivo.mobilead.unified.base.callback.TouchUpListener;

/**
 * Reports a click on the ad bar's background with control style 1, when background clicks count.
 */
class BgClickListener implements TouchUpListener {

    final RewardVideoView view;
    final boolean reward;
    final boolean counts;

    BgClickListener(RewardVideoView view, boolean reward, boolean counts) {
        this.view = view;
        this.reward = reward;
        this.counts = counts;
    }

    /**
     * Overridden by FiveElementListener to return 3.
     */
    int controlStyle() {
        return 1;
    }

    @Override
    public void onTouchUp(View v, int upX, int upY) {
        // Nothing is reported when counts is false or no player listener is set.
        if (counts && view.playerListener != null) {
            view.playerListener.onAdClickWithReward(view.touchRawX, view.touchRawY, view.touchX, view.touchY, reward, 4,
                    controlStyle(), true);
        }
    }
}
