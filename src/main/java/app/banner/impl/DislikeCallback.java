package app.banner.impl;

import app.sdk.ad.dislike.DislikeDialog;

class DislikeCallback implements DislikeDialog.DislikeListener {

    final ClickListener clickListener;

    DislikeCallback(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDislike(String reason) {
        // Setting closed first means stopLoop and any later load or loop callback see the closed
        // state.
        clickListener.banner.closed = true;
        clickListener.banner.stopLoop(clickListener.banner.adData);
    }
}
