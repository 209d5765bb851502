/*
 * Stand-in for the GDT ad SDK's banner (outside code, not shipped here): an ad service, not rebuilt. A position id
 * of digits gets a plain blue banner view; any other fails with 4001. The banner reports its exposure when
 * attached, clicks, and a close from its close mark.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.PlainAdFace;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.parseColor("#1E6FD9"));
    }

    /**
     * Only the label shows these seconds; unlike the GDT SDK, this banner never refreshes itself.
     */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId) || !TextUtils.isDigitsOnly(posId)) {
                listener.onNoAD(new AdError(4001, "posId invalid"));
                return;
            }
            PlainAdFace.fill(this, Color.WHITE, "GDT ad " + posId + " (" + refreshSeconds + " s)", v -> {
                removeAllViews();
                listener.onADClosed();
            }, v -> listener.onADClicked());
            PlainAdFace.onFirstAttach(this, listener::onADExposure);
            listener.onADReceive();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
