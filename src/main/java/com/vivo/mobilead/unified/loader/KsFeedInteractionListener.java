/*
 * Forwards user interaction on a KS feed ad to the owning loader's listener: a dislike becomes a
 * close, and clicks and shows are passed on with the owner's containerView. Clicks and shows are
 * reported to AdReporter even when nothing is forwarded. Download-tip dialog events are ignored.
 */
package com.vivo.mobilead.unified.loader;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;

import com.kwad.sdk.api.KsFeedAd;

class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {

    final KsFeedAdLoader owner;

    KsFeedInteractionListener(KsFeedAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDislikeClicked() {
        // Only the listener is checked here, so containerView is passed even when it is null.
        if (owner.listener != null) {
            owner.listener.onAdClosed(owner.containerView);
        }
    }

    @Override
    public void onAdClicked() {
        // Forwarding needs both the listener and containerView, which onPrepare sets.
        if (owner.listener != null && owner.containerView != null) {
            owner.listener.onAdClicked(owner.containerView);
        }
        AdReporter.reportClick("4", String.valueOf(AdConstants.AdSourceId.KS), owner.labels.token, owner.labels.requestId, owner.labels.positionId, 0);
    }

    @Override
    public void onAdShow() {
        if (owner.listener != null && owner.containerView != null) {
            owner.listener.onAdShown(owner.containerView);
        }
        AdReporter.reportShow("4", String.valueOf(AdConstants.AdSourceId.KS), owner.labels.token, owner.labels.requestId, owner.labels.positionId, 0);
    }
}
