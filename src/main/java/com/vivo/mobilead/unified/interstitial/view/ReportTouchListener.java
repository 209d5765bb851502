/*
 * On touch-up, reports an ad click by pairing the host's stored touch-down coordinates with the
 * release position received here, and passes reportFlag through unchanged.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.view.View;

import com.vivo.mobilead.unified.base.callback.TouchUpListener;

class ReportTouchListener implements TouchUpListener {

    final InterstitialAdView host;
    final boolean reportEnabled;
    final boolean reportFlag;

    ReportTouchListener(InterstitialAdView host, boolean reportEnabled, boolean reportFlag) {
        this.host = host;
        this.reportEnabled = reportEnabled;
        this.reportFlag = reportFlag;
    }

    @Override
    public void onTouchUp(View view, int upX, int upY) {
        // When reportEnabled is false, the touch is ignored and nothing is reported.
        if (reportEnabled && host.adListener != null) {
            host.adListener.onAdClick(host.downX, host.downY, upX, upY, 0, 0, false,
                    reportFlag, 1, 1, false);

        }
    }
}
