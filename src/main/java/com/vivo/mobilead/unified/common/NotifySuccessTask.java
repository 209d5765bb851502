/*
 * Posted by the auction after a successful winner is chosen; it passes the winning source id to
 * the listener's onWinner.
 */
package com.vivo.mobilead.unified.common;

import sdk.ads.engine.util.task.BaseTask;

class NotifySuccessTask extends BaseTask {
    final AuctionManager auction;
    final int winnerId;

    NotifySuccessTask(AuctionManager auction, int winnerId) {
        super();
        this.auction = auction;
        this.winnerId = winnerId;
    }

    @Override
    public void execute() {
        auction.listener.onWinner(winnerId);
    }
}
