/*
 * Stand-in for the GDT ad SDK's express ad view (outside code, not shipped here): render() fills it as a plain blue
 * view of at least the asked size (full width, a fixed height when automatic); it reports its exposure when attached,
 * clicks, and a close from its close mark. It shows no video, so preloading has nothing to fetch and reports the
 * video cached.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlainAdFace;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.parseColor("#1E6FD9"));
    }

    public void render() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setMinimumWidth(size.width > 0 ? Math.round(size.width * metrics.density) : metrics.widthPixels);
        setMinimumHeight(Math.round((size.height > 0 ? size.height : 120) * metrics.density));
        PlainAdFace.fill(this, Color.WHITE, "GDT express ad " + posId, v -> listener.onADClosed(this),
                v -> listener.onADClicked(this));
        PlainAdFace.onFirstAttach(this, () -> listener.onADExposure(this));
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    public void preloadVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoCached(this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
