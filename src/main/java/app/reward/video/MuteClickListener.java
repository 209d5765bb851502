/*
 * Forwards every click to the owning video view's toggleMute; the clicked view itself is not used.
 */
package app.reward.video;

import android.view.View;

/**
 * Toggles the video's sound.
 */
class MuteClickListener implements View.OnClickListener {

    final RewardVideoView view;

    MuteClickListener(RewardVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.toggleMute();
    }
}
