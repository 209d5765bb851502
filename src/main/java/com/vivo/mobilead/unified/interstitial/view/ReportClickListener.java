/*
 * Reports a click on an ad widget to the host's ad listener, using the coordinates the widget
 * supplies itself and passing the constructor's closeEnabled flag through unchanged.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.view.View;

import core.framework.ad.view.widget.click.ClickListener;

class ReportClickListener implements ClickListener {

    final InterstitialAdView host;
    final boolean closeEnabled;

    ReportClickListener(InterstitialAdView host, boolean closeEnabled) {
        this.host = host;
        this.closeEnabled = closeEnabled;
    }

    @Override
    public void onClick(View view, int downX, int downY, int upX, int upY) {
        if (host.adListener != null) {
            host.adListener.onAdClick(downX, downY, upX, upY, 0, 0, false, closeEnabled, 1,
                    2, false);
        }
    }
}
