package ads.nativead;

import com.vivo.mobilead.unified.base.view.VideoPlayView;

import mobile.ads.api.nativead.MediaAdControl;

import com.vivo.mobilead.unified.core.media.MediaListener;

/**
 * Forwards to a VideoPlayView; calls made before setView do nothing, so set the view before the
 * listener.
 */
public class VideoViewAdapter implements MediaAdControl {

    private VideoPlayView view;

    @Override
    public void play() {
        if (view != null) {
            view.play();
        }
    }

    public void setView(VideoPlayView view) {
        this.view = view;
    }

    @Override
    public void setMediaListener(MediaListener l) {
        if (view != null) {
            view.setMediaListener(l);
        }
    }

}
