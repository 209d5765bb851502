/*
 * Turns a dislike choice on a TT express ad into a close event carrying the owner's containerView;
 * showing or cancelling the dislike dialog does nothing. TtExpressAdLoader attaches it only when
 * its context is an Activity.
 */
package com.vivo.mobilead.unified.loader;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class TtDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    final TtExpressAdLoader owner;

    TtDislikeListener(TtExpressAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        if (owner.listener != null) {
            owner.listener.onAdClosed(owner.containerView);
        }
    }

    @Override
    public void onCancel() {

    }
}
