package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import ad.load.model.AdData;
import core.framework.ad.listener.TouchListener;
import core.sdk.common.util.ClickModeUtils;

/**
 * Routes a touch to either the alternate or the normal video click, chosen per ad; nothing is sent
 * unless clickCompliance was set.
 */
class ClickRouteListener implements TouchListener {
    final RewardVideoAdView adView;
    final AdData bean;
    final boolean clickCompliance;

    ClickRouteListener(RewardVideoAdView adView, boolean clickCompliance, AdData bean) {
        this.adView = adView;
        this.clickCompliance = clickCompliance;
        this.bean = bean;
    }

    @Override
    public void onTouch(View view, int x1, int y1, int x2, int y2, boolean flag) {
        if (this.adView.touchCallback != null && this.clickCompliance) {
            // Only the end coordinates of the gesture are passed on; the start point is ignored.
            if (ClickModeUtils.usesAltClick(this.bean)) {
                this.adView.touchCallback.onVideoAltClick(x2, y2);
            } else {
                this.adView.touchCallback.onVideoClick(x2, y2);
            }

        }
    }
}
