/*
 * Posted by the auction when its winner's bid failed; it passes the auction's failure code and
 * message, as they stand when the task runs, to the listener's onFailed.
 */
package com.vivo.mobilead.unified.common;

import sdk.ads.engine.util.task.BaseTask;

class NotifyFailureTask extends BaseTask {
    final AuctionManager auction;

    NotifyFailureTask(AuctionManager auction) {
        super();
        this.auction = auction;
    }

    @Override
    public void execute() {
        auction.listener.onFailed(auction.timeoutCode, auction.timeoutMessage);
    }
}
