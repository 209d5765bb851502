package com.vivo.mobilead.unified.nativeexpress;

import android.view.View;

import ad.click.button.AdReporter;

/**
 * Handles a click on the close mark: reports it once, releases the view and tells the listener the ad closed.
 */
class ExpressClickListener implements View.OnClickListener {
    final ExpressAdImpl ad;

    ExpressClickListener(ExpressAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (ad.adData != null && ad.adData.getReportState() != null) {
            // The handled flag keeps repeated clicks from reporting the click again.
            if (!ad.adData.getReportState().isClickHandled()) {
                ad.adData.getReportState().setClickHandled(true);
                AdReporter.reportSimpleClick(ad.adData, ad.adParams.getLandingUrl(), ad.getSourceCode(), -1, -1, 13);
            }
        }

        // Releases the ad view before the listener hears about the close.
        ad.adView.release();

        if (ad.listener != null) {
            ad.listener.onAdClosed(ad.containerView);
        }
    }
}
