/*
 * Receives the ad events of the ExpressAdImpl that SelfRenderAdLoader builds with this adapter,
 * and relays shown, clicked, closed and error events to the owner's listener. Each relay is
 * skipped while that listener is null. A loaded container is not relayed; it is stored in the
 * owner's containerView.
 */
package com.vivo.mobilead.unified.loader;

import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.nativeexpress.AdEventListener;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdContainer;

class FeedbackListenerAdapter implements AdEventListener {

    final SelfRenderAdLoader owner;

    FeedbackListenerAdapter(SelfRenderAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShown(ExpressAdContainer container) {
        if (owner.listener != null) {
            owner.listener.onAdShown(container);
        }
    }

    @Override
    public void onAdLoaded(ExpressAdContainer container) {
        // No listener call here, because the load result reaches the caller through
        // LoadResultAdapter; this only records the view that later events refer to.
        owner.containerView = container;
    }

    @Override
    public void onAdClicked(ExpressAdContainer container) {
        if (owner.listener != null) {
            owner.listener.onAdClicked(container);
        }
    }

    @Override
    public void onAdClosed(ExpressAdContainer container) {
        if (owner.listener != null) {
            owner.listener.onAdClosed(container);
        }
    }

    @Override
    public void onError(AdError2 error) {
        if (owner.listener != null) {
            owner.listener.onError(error);
        }
    }
}
