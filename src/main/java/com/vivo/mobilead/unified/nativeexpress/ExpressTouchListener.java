/*
 * Turns a touch on the ad into click reports and an onAdClicked callback. A full click report goes
 * out on each touch, but the click event only on the first touch per ad data. The app hears of the
 * click even when there is no ad data.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.view.View;

import core.ad.base.view.BaseTouchListener;
import core.ad.base.view.ClickableView;
import core.ad.common.report.ReportEvent;
import ad.click.button.AdReporter;
import core.ad.common.util.ClickCheckUtil;
import ad.click.button.ClickCompliance;
import core.ad.common.util.ClickDataBuilder;

/**
 * Handles a touch on the ad, reporting the click and then telling the listener the ad was clicked.
 */
class ExpressTouchListener extends BaseTouchListener {

    final ExpressAdImpl ad;

    ExpressTouchListener(ExpressAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public void onTouch(View view, int clickX, int clickY, int interestX, int interestY, double pointX, double pointY, boolean fromSwipe) {
        if (ad.adData != null) {
            // When this returns true the touch is dropped: no report is sent and onAdClicked is
            // not called.
            if (ClickCompliance.isAllowedForView(view, ad.adData)) {
                return;
            }

            boolean actionPointError = ClickCheckUtil.isClickable(view, ad.adData);
            // The isClickable result goes in as actionPointError; the returned action is passed on
            // to reportClick.
            int action = ClickDataBuilder.build(ad.context, ad.adData, actionPointError, ad.adParams.getLandingUrl(), ad.getSourceCode(), ad.adParams.getAdModel(), 0, ad.interactionListener);

            boolean isClickMonitorView = view instanceof ClickableView;
            // False when no view has been built yet.
            boolean isVideo = ad.adView != null && ad.adView.isVideoAd();

            AdReporter.reportClick(ad.adData, fromSwipe, clickX, clickY, interestX, interestY, ad.getSourceCode(), action, ad.adParams.getLandingUrl(), 0, isClickMonitorView, isVideo);
            // reportClick above runs on every touch; this event runs only once per ad data.
            if (!ad.adData.getReportState().isClickReported()) {
                AdReporter.reportClickEvent(ad.adData, ReportEvent.Type.CLICK, clickX, clickY, interestX, interestY, null, -999, -999, -999, -999, ad.adParams.getLandingUrl());
                ad.adData.getReportState().setClickReported(true);
            }
        }

        if (ad.listener != null) {
            ad.listener.onAdClicked(ad.containerView);
        }
    }
}
