/*
 * Background touch handler for the image card when intermediate clicks are off; it ignores every
 * touch-up.
 */
package app.reward.video;

import android.view.View;

class ImageBgNoOpListener implements com.vivo.mobilead.unified.base.callback.TouchUpListener {

    ImageBgNoOpListener(RewardVideoView view) {
    }

    @Override
    public void onTouchUp(View v, int rawX, int rawY) {

    }
}
