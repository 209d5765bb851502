package ads.nativead;

import com.vivo.mobilead.unified.base.view.NativeVideoView;

import mobile.ads.api.nativead.MediaAdControl;

import com.vivo.mobilead.unified.core.listener.MediaListener;

/**
 * Forwards to a NativeVideoView; calls made before setView do nothing, so set the view before the
 * listener.
 */
public class VideoViewAdapter implements MediaAdControl {

    private NativeVideoView view;

    @Override
    public void play() {
        if (view != null) {
            view.play();
        }
    }

    public void setView(NativeVideoView view) {
        this.view = view;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        if (view != null) {
            view.setMediaListener(listener);
        }
    }

}
