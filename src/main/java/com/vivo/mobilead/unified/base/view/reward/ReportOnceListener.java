package com.vivo.mobilead.unified.base.view.reward;

import com.vivo.mobilead.unified.base.view.reward.component.InteractionListener;

import ad.load.model.AdData;
import ad.click.button.AdReporter;

/**
 * Records touches and clicks from an interaction component on the view's adTouched and adClicked
 * flags, and reports the first click for its ad. The reported flag belongs to this instance, so
 * each new listener reports again.
 */
class ReportOnceListener implements InteractionListener {
    private boolean reported;
    final RewardVideoAdView adView;
    final AdData ad;

    ReportOnceListener(RewardVideoAdView adView, AdData ad) {
        this.adView = adView;
        this.ad = ad;
        this.reported = false;
    }

    @Override
    public void onTouched() {
        this.adView.adTouched = true;
    }

    @Override
    public void onClicked(String value) {
        this.adView.adClicked = true;
        if (!this.reported) {
            AdReporter.reportInteraction(this.ad, "2", this.adView.sourceId, "");
            this.reported = true;
        }

    }
}
