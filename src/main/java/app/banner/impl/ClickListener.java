/*
 * Handles the banner's close button: when the ad offers dislike reasons it shows a dislike dialog,
 * whose choice closes the banner, and otherwise it closes the banner and stops the loop at once.
 */
package app.banner.impl;

import android.view.View;

import app.sdk.ad.dislike.DislikeDialog;
import app.sdk.core.listener.SafeClickListener;

class ClickListener extends SafeClickListener {

    final BannerAdImp banner;

    ClickListener(BannerAdImp banner) {
        this.banner = banner;
    }

    @Override
    public void onSafeClick(View v) {
        // A null or empty reason list skips the dialog.
        if (banner.adData.getDislikeReasons() != null && banner.adData.getDislikeReasons().size() > 0) {
            DislikeDialog.Builder builder = new DislikeDialog.Builder(banner.context);
            builder.setAnchorView(banner.anchorView);
            builder.setAdData(banner.adData);
            builder.setDislikeListener(new DislikeCallback(this));
            builder.show();
        } else {
            banner.closed = true;
            banner.stopLoop(banner.adData);
        }
    }

}
