/*
 * Handles each exposure of the ad. It makes a one-time bid price check and sends a state report
 * every time. Only on the first exposure does it send the bounds, exposure and show reports and
 * call onAdShown.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.graphics.Rect;

import com.vivo.mobilead.unified.core.listener.ExposureListener;

import core.ad.common.report.ReportEvent;
import ad.click.button.AdReporter;
import core.ad.common.util.PreloadUtil;

class ExpressShowListener implements ExposureListener {

    final ExpressAdImpl ad;

    ExpressShowListener(ExpressAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public void onExposure() {
        // For display type 2 with a price that canShow rejects, the app gets error 402136 once,
        // and only if it gave a listener.
        if (ad.adData != null && ad.adData.getDisplayType() == 2 && !ad.canShow(ad.adData, ad.bidPrice) && !ad.priceErrorReported && ad.listener != null) {
            ad.priceErrorReported = true;
            ad.reportBidPriceMissing();
        }

        // Runs on every exposure, before the once-only guard below.
        ad.reportState(ad.adData, 1, ad.bidPrice, 0);

        if (ad.adData != null && !ad.adData.getReportState().isShowReported()) {
            // The flag is set first and is kept on the ad data, so later exposures skip everything
            // below.
            ad.adData.getReportState().setShowReported(true);
            int left = 0, top = 0, right = 0, bottom = 0;
            if (ad.adView != null) {
                Rect bounds = ad.adView.getBounds();
                left = bounds.left;
                top = bounds.top;
                right = bounds.right;
                bottom = bounds.bottom;
                // Skipped when flag 95 is set on the view or when there is no view. The rect and
                // show reports still go out, with zero bounds if there is no view.
                if (!PreloadUtil.isFlagSet(ad.adView, 95)) {
                    AdReporter.reportExposure(ad.adData, 1, ad.adParams.getLandingUrl());
                }
            }

            AdReporter.reportRect(ad.adData, left, top, right, bottom, ad.getSourceCode(), ad.adParams.getLandingUrl(), 0);
            AdReporter.reportShowEvent(ad.adData, ReportEvent.Type.SHOW, -999, -999, -999, -999, left, top, right, bottom, ad.adParams.getLandingUrl());
            if (ad.listener != null) {
                ad.listener.onAdShown(ad.containerView);
            }
        }
    }
}
