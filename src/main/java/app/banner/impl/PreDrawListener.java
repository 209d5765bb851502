/*
 * Before each draw of the view tree, tells the banner when its root layout is shown, so it can
 * react to becoming visible.
 */
package app.banner.impl;

import android.view.ViewTreeObserver;

import ad.click.button.Logger;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final BannerAdImp banner;

    PreDrawListener(BannerAdImp banner) {
        this.banner = banner;
    }

    @Override
    public boolean onPreDraw() {
        Logger.info("BannerAdImp", "onPreDraw");
        if (banner.rootLayout != null && banner.rootLayout.isShown()) {
            Logger.info("BannerAdImp", "banner root layout view is visible!!");
            banner.onRootVisible();
        }
        // Returning true lets the draw go ahead; this listener only observes.
        return true;
    }

}
