package app.reward.video;

import android.view.View;

/**
 * Background touch handler for the score card when intermediate clicks are off; it ignores every
 * touch-up.
 */
class FrameBgNoOpListener implements com.vivo.mobilead.unified.base.callback.TouchUpListener {

    FrameBgNoOpListener(RewardVideoView view) {
    }

    @Override
    public void onTouchUp(View v, int rawX, int rawY) {

    }
}
