/*
 * Forwards a plain view click on the interstitial to the host's ad listener, reusing the touch
 * coordinates the host recorded earlier and passing whether CommonUtils reports the host's context
 * as available.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.view.View;

import core.framework.common.utils.CommonUtils;

class ActionClickListener implements View.OnClickListener {

    final InterstitialAdView host;

    ActionClickListener(InterstitialAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.adListener != null) {
            boolean available = CommonUtils.isAvailable(host.context);

            host.adListener.onAdClick(host.downX, host.downY, host.upX, host.upY, 0, 0, true,
                    available, 1, 3, false);

        }
    }
}
