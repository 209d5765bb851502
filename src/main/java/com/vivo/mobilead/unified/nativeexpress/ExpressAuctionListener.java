package com.vivo.mobilead.unified.nativeexpress;

import android.text.TextUtils;

import ad.load.model.AdError;
import com.vivo.mobilead.unified.common.AuctionManager;

import sdk.ads.engine.data.AuctionResult;
import ad.click.button.AdReporter;
import core.ad.common.util.SparseArrayUtil;

/**
 * Receives auction results for ExpressAdLoader and hands the winning source to the app.
 */
class ExpressAuctionListener implements AuctionManager.AuctionListener {

    final ExpressAdLoader loader;

    ExpressAuctionListener(ExpressAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(AuctionResult result) {
        // An empty token (the material URL of the own source) keeps the one stored earlier.
        if (!TextUtils.isEmpty(result.token)) {
            loader.materialUrl = result.token;
        }

        AdReporter.reportBid("4", loader.sourceIds, result.winnerId, result.requestId, result.posId, result.token, 0, result.logs, result.errorCodes);
    }

    @Override
    public void onWinner(Integer winnerId) {
        // The winner id must be a key that loadAd put into adsBySource; an unknown id notifies no
        // one.
        loader.currentAd = loader.adsBySource.get(winnerId);
        if (loader.currentAd != null) {
            loader.currentAd.setMaterialUrl(loader.materialUrl);
            // The winner's own callback is cleared and the app listener is set on it before it
            // reports loaded.
            loader.currentAd.setCallback(null);
            loader.currentAd.setListener(loader.listener);
            loader.currentAd.notifyAdLoaded();
            loader.showAdTip();
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        if (loader.listener != null) {
            loader.listener.onError(new AdError(errorCode, errorMsg));
        }
        // After a failed auction all candidate loaders are dropped.
        SparseArrayUtil.clearAll(null, loader.adsBySource);
    }
}
