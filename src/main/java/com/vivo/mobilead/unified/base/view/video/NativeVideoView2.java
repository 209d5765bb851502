/*
 * Container that hosts a third-party express ad view, wires that view's media callbacks to a
 * VideoEventListener and tears the view down on destroy. The token, request id and position id are
 * stored here for that listener's playback-start report.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;

import com.vivo.mobilead.unified.nativeexpress.ExpressAdContainer;
import ad.click.button.NetworkUtil;

public class NativeVideoView2 extends ExpressAdContainer {
    private NativeExpressADView expressView;
    String positionId;
    String token;
    String requestId;
    /**
     * Created in the field initializer, so it already exists when the constructor attaches it
     * below.
     */
    private NativeExpressMediaListener expressMediaListener = new VideoEventListener(this);

    public NativeVideoView2(Context context, NativeExpressADView adView,
                            String token, String requestId, String positionId) {
        super(context, null);
        this.expressView = adView;
        this.token = token;
        this.requestId = requestId;
        this.positionId = positionId;
        // With a null ad view the container stays empty and destroy does nothing.
        if (expressView != null) {
            addView(expressView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            expressView.setMediaListener(expressMediaListener);
            if (NetworkUtil.getNetworkType(context) == 100) {
                expressView.preloadVideo();
            }
        }
    }

    @Override
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
        }
    }

}
