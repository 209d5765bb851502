/*
 * Stand-in for the GDT ad SDK's native ad (outside code, not shipped here): a plain image ad (pattern 1) without an
 * image or video of its own. Bound to its views, it reports its exposure once on screen and each click on them;
 * bound to a media view, it tells the media listener of the video's start and resume.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final String desc;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    NativeUnifiedADData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getAdPatternType() {
        return 1;
    }

    public int getPictureWidth() {
        return 96;
    }

    public int getPictureHeight() {
        return 48;
    }

    public boolean isAppAd() {
        return false;
    }

    /**
     * logoParams is ignored and no ad logo is added, unlike the GDT SDK, which places its logo in
     * the container.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> eventListener.onADClicked());
        }
        container.post(() -> eventListener.onADExposed());
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        mediaView.post(listener::onVideoInit);
    }

    /**
     * Empty here, unlike the GDT SDK, where this mutes the bound video.
     */
    public void setVideoMute(boolean mute) {
    }

    public void startVideo() {
        mediaListener.onVideoStart();
    }

    public void resume() {
        mediaListener.onVideoResume();
    }
}
