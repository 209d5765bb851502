/*
 * Starts a deferred video on the first window-focus change, whether focus is gained or lost. It
 * first removes itself from the media view's observer so it fires once per registration, then
 * resumes and starts the ad data.
 */
package ads.nativead;

import android.view.ViewTreeObserver;

class VideoFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    final VideoAdController owner;

    VideoFocusListener(VideoAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (owner.mediaView != null) {
            owner.mediaView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
        if (owner.adData != null) {
            owner.adData.resume();
            owner.adData.startVideo();
        }
    }
}
