/*
 * Decides, before the shared click helper acts, whether a click should skip the reward video or
 * close the ad instead. Returning true means it has already done one of these, and false means it
 * did nothing. While interactionLocked is set it never acts.
 */
package com.vivo.mobilead.unified.base.view.reward;

import ad.load.model.AdData;
import ad.click.button.AppInstallChecker;
import ad.sdk.api.model.AdLandingPage;
import core.sdk.common.util.AdClickHelper;

class AdShowInterceptor implements AdClickHelper.Interceptor {
    final RewardVideoAdView adView;

    AdShowInterceptor(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public boolean intercept(AdData ad, boolean clicked) {

        if (!this.adView.interactionLocked) {
            // With clicked false, skipping wins over closing; if neither applies, the later checks
            // also fail, since each needs clicked.
            if (!clicked) {
                if (this.adView.canSkip) {
                    this.adView.skipVideo(false);
                    return true;
                }

                if (ad.shouldCloseOnClick()) {
                    // forceClose is raised before closeAd(false) runs, so anything closeAd reads
                    // sees it set.
                    this.adView.forceClose = true;
                    this.adView.closeAd(false);
                    return true;
                }
            }

            AdLandingPage landingPage = ad.getLandingPage();
            if (clicked && this.adView.canSkip && landingPage != null && landingPage.getOpenMode() == 1) {
                this.adView.skipVideo(false);
                return true;
            }

            // Reached only when canSkip is false, because the clicked, canSkip, open-mode-1 case
            // returned above; the ad closes only if the landing package isn't installed.
            if (clicked && landingPage != null && landingPage.getOpenMode() == 1 && ad.shouldCloseOnClick()
                    && !AppInstallChecker.isInstalled(this.adView.packageKey, landingPage.getPackageName())) {
                this.adView.forceClose = true;
                this.adView.closeAd(false);
                return true;
            }
        }

        return false;
    }
}
