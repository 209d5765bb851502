/*
 * Controls playback of one native video ad for the app's MediaAdControl. bindMediaView attaches
 * the ad data to a MediaView with a MediaEventListener, whose init callback sets videoInitialized
 * and replays a play request held in pendingPlay. play starts the video at once only when the view
 * is shown; otherwise it waits for a window-focus change through VideoFocusListener. setAdData
 * must run before bindMediaView.
 */
package ads.nativead;

import android.view.ViewTreeObserver;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import mobile.ads.api.nativead.MediaAdControl;

import com.vivo.mobilead.unified.core.listener.MediaListener;

public class VideoAdController implements MediaAdControl {

    NativeUnifiedADData adData;

    MediaView mediaView;

    MediaListener listener;

    boolean videoInitialized;

    boolean pendingPlay;

    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = createFocusListener();
    private NativeADMediaListener mediaListener = new MediaEventListener(this);

    private ViewTreeObserver.OnWindowFocusChangeListener createFocusListener() {
        return new VideoFocusListener(this);
    }

    @Override
    public void play() {
        // Before init the request is only remembered. For example, play followed by onVideoInit
        // leads to a second play call, which can then start the video.
        if (videoInitialized) {
            if (mediaView != null) {
                if (mediaView.isShown()) {
                    if (adData != null) {
                        adData.startVideo();
                    }
                } else {
                    // start once the hidden view regains window focus
                    if (focusListener == null) {
                        focusListener = createFocusListener();
                    }
                    mediaView.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
                }
            }
        } else {
            pendingPlay = true;
        }
    }

    public void bindMediaView(MediaView mediaView) {
        // Without a view or ad data nothing is bound and no media callbacks arrive, so play only
        // ever sets pendingPlay.
        if (mediaView == null ||adData == null || mediaListener == null) {
            return;
        }
        this.mediaView = mediaView;
        VideoOption.Builder builder = new VideoOption.Builder()
                .setAutoPlayPolicy(2)
                .setAutoPlayMuted(true)
                .setEnableUserControl(true);
        adData.setVideoMute(false);
        adData.bindMediaView(mediaView, builder.build(), mediaListener);
    }

    public void setAdData(NativeUnifiedADData adData) {
        this.adData = adData;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.listener = listener;
    }
}
