package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.core.listener.MediaListener;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdImpl;

/**
 * The view of one express ad, as the app's container holds it: its price, its place on screen, its video events,
 * and release when the ad is done.
 */
public abstract class ExpressAdView extends FrameLayout {
    protected MediaListener mediaListener;
    protected ExpressAdImpl biddingImpl;

    public ExpressAdView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The ad's price; -1 when it names none. */
    public abstract int getPrice();

    /**
     * Only video layouts override this to return true.
     */
    public boolean isVideoAd() {
        return false;
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    /** The loader whose ad this view shows. */
    public void setBiddingImpl(ExpressAdImpl impl) {
        biddingImpl = impl;
    }

    /** Where the view stands on the screen. */
    public Rect getBounds() {
        Rect bounds = new Rect();
        // Only the visible part counts, so a view partly off screen gives the clipped rect.
        getGlobalVisibleRect(bounds);
        return bounds;
    }

    /** The ad is done: its parts go, and so does the view from its parent. */
    public void release() {
        // Children go first. The view leaves its parent only when that parent is a ViewGroup;
        // otherwise it is just emptied.
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Hears that the view of an ad is built (null: it could not be). */
    public interface Callback {
        void onViewReady(ExpressAdView view);
    }
}
