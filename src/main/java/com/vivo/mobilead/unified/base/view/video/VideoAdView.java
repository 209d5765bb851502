package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ad.click.button.AdButtonText;
import ad.load.model.AdData;

/**
 * An express ad of layout 4: its title over its video, across (16:9). Clicks on the video's parts are this ad's
 * clicks; the video holds still while the screen scrolls.
 */
public class VideoAdView extends BaseAdView implements BaseVideoView.ScrollListener {

    public VideoAdView(Context context) {
        super(context);
    }

    @Override
    protected View render(AdData adData) {
        LinearLayout body = ImageAdLayout.column(getContext(), AdButtonText.getAdTitle(adData));
        body.addView(new BaseVideoView(this, adData, heightRatio()));
        return body;
    }

    /** The video's height to its width. */
    protected float heightRatio() {
        return 9f / 16;
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    /** A click on a part (view) of the video, at x, y in container: this ad's click, through its click path. */
    void handleClick(View view, int x, int y, AdData adData, ViewGroup container, boolean fromSwipe) {
        // Screen position is the container's origin plus x, y.
        int[] origin = new int[2];
        container.getLocationOnScreen(origin);
        // The fractions are x and y over the container's size, e.g. 540 of 1080 gives 0.5. A zero
        // size gives 0 rather than NaN or infinity.
        touchListener.onTouch(view, origin[0] + x, origin[1] + y, x, y,
                container.getWidth() == 0 ? 0 : (double) x / container.getWidth(),
                container.getHeight() == 0 ? 0 : (double) y / container.getHeight(), fromSwipe);
    }

    @Override
    public void onScrollStart(BaseVideoView view) {
        // The video pauses at once, and scrollSettleTask is posted 300 ms later on the video's own
        // handler, which detach clears.
        view.pause();
        view.handler.postDelayed(view.scrollSettleTask, 300);
    }

    @Override
    public void onScrollSettled(BaseVideoView view) {
        // After settling, the video plays again only if the visibility rule holds.
        view.checkVisibility();
    }
}
