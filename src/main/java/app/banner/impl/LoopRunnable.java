/*
 * Runs one step of the banner refresh loop. Unless the banner is closed, it updates the ad and
 * then either resumes looping at the default interval when the root layout is visible and the
 * window has focus, or sets the interval to 5 and schedules the next step.
 */
package app.banner.impl;

import ad.click.button.Logger;
import app.sdk.core.util.ViewUtils;
import sdk.ads.engine.util.task.BaseTask;

class LoopRunnable extends BaseTask {

    final BannerAdImp banner;

    LoopRunnable(BannerAdImp banner) {
        this.banner = banner;
    }

    @Override
    public void execute() {
        Logger.debug("SafeRunnable", "banner loop mIsClosed : " + banner.closed + " mWindowFocus: " + banner.windowFocus);
        if (banner.closed) {
            Logger.debug("SafeRunnable", "ad is closed, stop looper!");
            return;
        }
        banner.updateAd();
        if (ViewUtils.isVisible(banner.context, banner.rootLayout) && banner.windowFocus) {
            banner.refreshInterval = banner.defaultRefreshInterval;
            banner.setState(BannerAdImp.LOOPING);
        } else {
            banner.refreshInterval = 5;
            banner.scheduleNext();
        }
    }
}
