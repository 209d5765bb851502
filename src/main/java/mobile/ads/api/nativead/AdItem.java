package mobile.ads.api.nativead;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * One loaded native ad, of any source, that the app renders itself: its texts, images and marks, and the views
 * that show it (registerView), after which the ad reports its show and clicks to its listener.
 */
public interface AdItem {

    /** 1 a plain ad, 2 an app ad; -1 without data. */
    int getAdType();

    String getBrand();

    String getCategory();

    /** The ad mark's image, or null. */
    Bitmap getAdLogo();

    /** The ad mark's image URL, or empty. */
    String getAdMarkUrl();

    /** The ad mark's text, or empty. */
    String getAdMarkText();

    /** The ad's tag, the mark's text when it has no other; or empty. */
    String getAdTag();

    /** An app ad's state: 0 to install, 1 installed (open), else details. */
    int getAppStatus();

    String getDesc();

    /** The material: 1 three images, 2 a large image, 3 a small image, 4 video, 5 vertical video, -1 none. */
    int getDisplayMode();

    String getTitle();

    String getButtonText();

    String getIconUrl();

    int getPriority();

    List<String> getImgUrl();

    /** The image's width and height. */
    int[] getPictureSize();

    void setLayoutParams(FrameLayout.LayoutParams params);

    void registerView(VivoNativeAdContainer adContainer, View clickView);

    void updateLayout(FrameLayout.LayoutParams params);

    /**
     * For ads whose material is video (display modes 4 and 5); videoView is where the video plays.
     */
    void registerVideoView(VivoNativeAdContainer adContainer, View clickView, NativeVideoView videoView);
}
