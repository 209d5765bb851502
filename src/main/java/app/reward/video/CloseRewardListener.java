package app.reward.video;

import android.view.View;

/**
 * Clears the end card flag, then either skips or closes with the progress, depending on the reward flag.
 */
class CloseRewardListener implements View.OnClickListener {

    final boolean reward;
    final RewardVideoView view;

    CloseRewardListener(RewardVideoView view, boolean reward) {
        this.view = view;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        view.endCardShowing = false;
        if (reward) {
            view.onSkipClick();
        } else {
            view.sendCloseMessage();
        }
    }
}
