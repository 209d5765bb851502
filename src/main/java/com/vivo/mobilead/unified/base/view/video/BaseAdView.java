package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.view.event.ViewEventListener;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.core.listener.ExposureListener;

import ad.load.model.AdData;
import core.ad.base.view.BaseTouchListener;

/**
 * An express ad view of one layout: bind shows the ad's parts (render) under a close mark; a touch on the ad is its
 * click, the close mark closes it, and its first time on screen is its exposure. The view is ready once rendered.
 */
public abstract class BaseAdView extends ExpressAdView {
    protected View.OnClickListener closeListener;
    protected BaseTouchListener touchListener;
    protected ExposureListener exposureListener;
    protected ViewEventListener viewListener;
    protected Callback callback;
    protected AdData adData;
    protected AdParams adParams;
    private boolean exposed;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setup(View.OnClickListener closeListener, BaseTouchListener touchListener,
                      ExposureListener exposureListener, ViewEventListener viewListener, Callback callback) {
        this.closeListener = closeListener;
        this.touchListener = touchListener;
        this.exposureListener = exposureListener;
        this.viewListener = viewListener;
        this.callback = callback;
    }

    /** Shows the ad; throws when its material cannot be shown. */
    public void bind(AdData adData, AdParams adParams) throws Exception {
        this.adData = adData;
        this.adParams = adParams;
        View content = render(adData);
        // Only the content gets touches; the close mark, added after it, lies on top and takes its
        // own clicks.
        content.setOnTouchListener(touchListener);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        // Raw pixels, not dp.
        close.setPadding(12, 0, 12, 0);
        close.setOnClickListener(closeListener);
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        // Reached only if render succeeded; when render throws, no view is added.
        if (callback != null) {
            callback.onViewReady(this);
        }
    }

    /** The view of the ad's parts for this layout. */
    protected abstract View render(AdData adData) throws Exception;

    @Override
    public int getPrice() {
        // -1 before bind, a negative no-price value as BaseNativeAdLoader expects.
        return adData == null ? -1 : adData.getPrice();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked only after each attach; a view not shown at that moment is not exposed later by
        // this code.
        post(this::checkExposure);
    }

    private void checkExposure() {
        if (!exposed && isShown() && exposureListener != null) {
            // Set first, so the listener hears at most one exposure per view.
            exposed = true;
            exposureListener.onExposure();
        }
    }
}
