/*
 * Runs one auction among the sources that have an ad for a request. The constructor builds an
 * AuctionManager over those sources, and each source's AdResult is fed in through
 * onResult(AdResult). The manager's outcome comes back through the AuctionListener methods, which
 * pass a BidReport, the winning id or a failure to the Callback. execute() runs the manager when
 * the task fires as the timeout. setCallback must be called before the auction settles, since
 * those methods use callback without a null check.
 */
package ads.mobile.wrap.util;

import android.text.TextUtils;

import com.vivo.mobilead.unified.common.AuctionManager;

import java.util.HashMap;

import ad.click.button.AdResult;
import ads.mobile.wrap.listener.ExtendCallback;
import ads.mobile.wrap.model.BidReport;
import sdk.ads.base.model.Bidder;
import sdk.ads.engine.data.AuctionResult;
import sdk.ads.engine.util.task.BaseTask;

/**
 * The banner or splash auction of one request: each source's ad answers through onResult; the auction settles when all
 * have answered, or when this task runs (the timeout). The outcome goes to the callback.
 */
public class TtFeedAdLoader<T> extends BaseTask implements ExtendCallback, AuctionManager.AuctionListener {
    private final AuctionManager auction;
    private final String sourceIds;
    private final String requestId;
    private final String positionId;
    private Callback callback;

    /** Only the sources in adMap take part, with their config from sourceMap. */
    public TtFeedAdLoader(HashMap<Integer, Bidder> sourceMap, HashMap<Integer, T> adMap, String requestId,
                          String positionId) {
        HashMap<Integer, Bidder> bidders = new HashMap<>();
        // Keys come from adMap, so a source that is configured but has no ad is left out; an id
        // missing from sourceMap maps to a null Bidder.
        for (Integer id : adMap.keySet()) {
            bidders.put(id, sourceMap.get(id));
        }
        // E.g. ads from sources 2 and 5 give "2,5", in the HashMap's iteration order.
        this.sourceIds = TextUtils.join(",", bidders.keySet());
        this.requestId = requestId;
        this.positionId = positionId;
        auction = new AuctionManager(bidders, positionId, requestId);
        auction.setListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        auction.run();
    }

    @Override
    public void onResult(AdResult result) {
        auction.onResult(result);
    }

    @Override
    public void onResult(AuctionResult result) {
        BidReport report = new BidReport();
        report.token = result.token;
        report.sourceIds = sourceIds;
        report.winnerId = result.selectedId;
        report.requestId = requestId;
        report.positionId = positionId;
        report.result = result.logs;
        report.reason = result.errorCodes;
        callback.onReport(report);
    }

    @Override
    public void onWinner(Integer adId) {
        callback.onSelected(adId);
    }

    @Override
    public void onFailed(int code, String message) {
        callback.onFailed(code, message);
    }

    public interface Callback {
        void onReport(BidReport report);

        void onSelected(Integer sourceId);

        void onFailed(int code, String message);
    }
}
