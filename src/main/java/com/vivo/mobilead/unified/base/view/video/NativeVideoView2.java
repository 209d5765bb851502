package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;

import com.vivo.mobilead.unified.nativeexpress.ExpressAdContainer;
import ad.click.button.NetworkUtil;

public class NativeVideoView2 extends ExpressAdContainer {
    private NativeExpressADView adView2;
    String requestId;
    String adId;
    String sourceId;
    /**
     * Created during field initialization, before the constructor body runs, so it is ready when
     * attached.
     */
    private NativeExpressMediaListener mediaListener2 = new VideoEventListener(this);

    public NativeVideoView2(Context context, NativeExpressADView adView,
                            String adId, String sourceId, String requestId) {
        super(context, null);
        this.adView2 = adView;
        this.adId = adId;
        this.sourceId = sourceId;
        this.requestId = requestId;
        // With a null ad view, the container stays empty and destroy does nothing.
        if (adView2 != null) {
            addView(adView2, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            adView2.setMediaListener(mediaListener2);
            // The video is preloaded only when the network type reads 100.
            if (NetworkUtil.getNetworkType(context) == 100) {
                adView2.preloadVideo();
            }
        }
    }

    /**
     * Only the wrapped ad view is destroyed here.
     */
    @Override
    public void destroy() {
        if (adView2 != null) {
            adView2.destroy();
        }
    }

}
