package mobile.ads.api.nativead;

import com.vivo.mobilead.unified.core.listener.MediaListener;

/**
 * Plays a native ad's video and tells the listener what the video does.
 */
public interface MediaAdControl {

    void play();

    void setMediaListener(MediaListener listener);
}
