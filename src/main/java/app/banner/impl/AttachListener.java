/*
 * Ties a banner's refresh loop to whether its view is attached to a window. On attach it registers
 * the pre-draw visibility check, sets the looping state and restarts the delayed loop task; on
 * detach it stops the loop and removes that check. A banner already marked closed is not
 * restarted.
 */
package app.banner.impl;

import android.view.View;

import ad.click.button.Logger;
import sdk.ads.engine.util.TaskExecutor;

class AttachListener implements View.OnAttachStateChangeListener {

    final BannerAdImp banner;

    AttachListener(BannerAdImp banner) {
        this.banner = banner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Logger.debug("BannerAdImp", "onViewAttachedToWindow");
        if (banner.closed) {
            Logger.debug("BannerAdImp", "ad is closed, stop fetchAd!");
            return;
        }
        banner.rootLayout.getViewTreeObserver().addOnPreDrawListener(banner.preDrawListener);
        banner.setState(BannerAdImp.LOOPING);
        // Removing any pending run before posting stops repeated attaches from queueing more than
        // one loop task; the first step then runs 5000 ms later.
        TaskExecutor.getInstance().getHandler().removeCallbacks(banner.loopRunnable);
        TaskExecutor.getInstance().getHandler().postDelayed(banner.loopRunnable, 5000L);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Logger.debug("BannerAdImp", "onViewDetachedFromWindow");
        // Detaching stops the loop on the current ad and stops the pre-draw visibility checks.
        banner.stopLoop(banner.adData);
        banner.rootLayout.getViewTreeObserver().removeOnPreDrawListener(banner.preDrawListener);
    }
}
