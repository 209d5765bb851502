/*
 * Collects one bid result per bidder and settles the auction once. Settlement happens when the
 * remaining counter reaches zero, or when execute is run from elsewhere, such as on a timeout.
 * Each onResult call logs the source's status, appends its error code to result.errorCodes and
 * adds it to candidates; the primary source's result also supplies preferred ids, the token and
 * the url. execute draws a weighted bidder over all bidders into pickedId, then picks a winner
 * among the candidates: first a preferred id, then the lowest priority with a weighted draw, and
 * failing both, the first candidate. The listener gets onResult first, then a failure or a posted
 * winner notice.
 */
package com.vivo.mobilead.unified.common;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import sdk.ads.base.model.Bidder;
import ads.mobile.wrap.listener.ExtendCallback;
import ad.click.button.constant.AdConstants;
import sdk.ads.engine.data.AuctionResult;
import ad.click.button.AdResult;
import sdk.ads.engine.util.TaskExecutor;
import ad.click.button.ThreadUtils;
import sdk.ads.engine.util.task.BaseTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 聚合广告竞价管理类，用于管理各个广告源的出价，并选择最优的广告源。
 */
public class AuctionManager extends BaseTask implements ExtendCallback {
    /**
     * Every reported result in arrival order, successful or not; the first one is the last
     * fallback in chooseWinner.
     */
    private List<AdResult> candidates;
    /**
     * Keyed by source id; its size sets how many results must arrive before the auction settles by
     * itself.
     */
    private HashMap<Integer, Bidder> bidders;
    /**
     * Decremented once per onResult call; resetRemaining replaces it with a new counter.
     */
    private AtomicInteger remaining;
    /**
     * One entry per source id, first filled in as failed with the timeout message so that a source
     * that never answers still appears; onResult overwrites that source's own entry.
     */
    private SparseArray<String> logs;
    private AuctionResult result;
    /**
     * Set only from the primary source's result and checked in array order.
     */
    private int[] preferredIds;// 优先胜出的广告源ID
    /**
     * volatile so that onResult, which is not synchronized, sees the flag turn false once execute
     * has settled.
     */
    private volatile boolean running = true;
    AuctionListener listener;
    /**
     * Default failure sent when there is no winner; each failed bid overwrites both values, so the
     * last failure's code and message are the ones reported.
     */
    String timeoutMessage = "聚合广告请求超时";
    int timeoutCode = 402115;

    /**
     * Field initializers run before this body, so recordBidders seeds every log entry with the
     * initial timeout message. With an empty map the counter starts at 0, and decrementing it
     * never reaches zero again, so only an outside call to execute can settle the auction.
     */
    public AuctionManager(@NonNull HashMap<Integer, Bidder> bidders, String posId, String requestId) {
        this.candidates = new ArrayList<>(3);
        this.bidders = bidders;
        this.logs = new SparseArray<>();
        this.remaining = new AtomicInteger(bidders.size());
        this.result = createResult(posId, requestId);
        recordBidders(bidders);
    }


    /**
     * 从多个广告源中选择获胜的广告源。
     * 先取优先级最高（数值最小）的广告源，然后在优先级相同的情况下按照权重选择。
     *
     * @param candidates 候选广告源列表。
     * @return 获胜的广告源ID，如果没有合适的广告源则返回 -1。
     */
    private int selectWinnerId(List<AdResult> candidates) {
        if (candidates != null && candidates.size() > 0) {
            int minPriority = Integer.MAX_VALUE;
            List<Bidder> allBidder = new ArrayList<>();

            // Failed results and sources missing from bidders are skipped; minPriority ends as the
            // lowest priority among the rest.
            for (AdResult adResult : candidates) {
                Bidder bidder = bidders.get(adResult.getSourceId());
                if (adResult.isSuccess() && bidder != null) {
                    allBidder.add(bidder);
                    if (minPriority > bidder.priority) {
                        minPriority = bidder.priority;
                    }
                }
            }

            if (allBidder.size() > 0) {
                float allWeight = 0;
                List<Bidder> sameBidder = new ArrayList<>();
                for (Bidder bidder : allBidder) {
                    if (bidder.priority == minPriority) {
                        allWeight += bidder.weight;
                        sameBidder.add(bidder);
                    }
                }

                if (sameBidder.size() == 1) {
                    return sameBidder.get(0).bidderId;
                }

                int sum = 0;
                // Weights are scaled by 100 and truncated, e.g. 0.3 + 0.7 gives a bound of 100. A
                // total scaled weight of 0 leaves no draw to make: the first of them wins.
                int allWeightInt = (int) (allWeight * 100);
                if (allWeightInt == 0) {
                    return sameBidder.get(0).bidderId;
                }
                // Example: weights 0.3 and 0.7 give a draw from 0 to 99; the first bidder's
                // running sum is 30, so draws 0 to 30 pick it and 31 to 99 pick the second.
                int random = new Random().nextInt(allWeightInt);
                for (Bidder bidder : sameBidder) {
                    sum = (int) (sum + bidder.weight * 100);
                    if (random <= sum) {
                        return bidder.bidderId;
                    }
                }
            }
        }

        // Reached when no successful candidate has a bidder entry; chooseWinner then falls back to
        // the first candidate.
        return -1;
    }

    private AuctionResult createResult(String posId, String requestId) {
        AuctionResult result = new AuctionResult();
        result.posId = posId;
        result.requestId = requestId;
        return result;
    }

    private void recordBidders(HashMap<Integer, Bidder> bidders) {
        for (HashMap.Entry<Integer, Bidder> entry : bidders.entrySet()) {
            // 统计发起出价的广告源及其出价结果
            // 广告源：状态：失败原因
            logs.put(entry.getKey(),
                    entry.getKey() + ":" + AdConstants.Status.FAILED + ":" + timeoutMessage);
        }
    }

    /**
     * 选择获胜的广告源，先按优先胜出的广告源ID选择，否则根据广告源的优先级和权重进行选择。
     * 如果没有获胜的广告源，则选择候选广告源中的第一个。
     *
     * @return 获胜的广告源ID。
     */
    private int chooseWinner() {
        if (candidates.size() > 0) {
            int winnerId = -1;
            if (preferredIds != null && preferredIds.length > 0) {
                // Preferred ids are tried in their order, and the first one with a successful
                // candidate wins regardless of priority or weight.
                for (int id : preferredIds) {
                    for (AdResult adResult : candidates) {
                        if (adResult.isSuccess() && adResult.getSourceId() == id) {
                            winnerId = adResult.getSourceId();
                            break;
                        }
                    }
                    if (winnerId != -1) {
                        break;
                    }
                }
            }

            if (winnerId != -1) {
                result.selectedId = winnerId;
            } else {
                result.selectedId = selectWinnerId(candidates);
                // A result of -1 here means no successful candidate had a bidder entry, so the
                // first arrival is chosen even if it failed; execute then turns a failed winner
                // into an overall failure.
                if (result.selectedId == -1) {
                    result.selectedId = candidates.get(0).getSourceId();
                }
            }
        }

        return result.selectedId;
    }

    /**
     * 根据所有参与广告源的优先级和权重选出一个广告源，并记录到结果中。
     * 优先级数值越小，优先级越高；如果优先级相同，则按照权重随机选择。
     */
    private void pickFinalBidder() {
        // Unlike selectWinnerId, this ranks every bidder in the map whether or not it bid or
        // succeeded. Its result goes only into result.pickedId and does not decide the winner.
        int minPriority = 10000000;
        for (HashMap.Entry<Integer, Bidder> entry : bidders.entrySet()) {
            if (minPriority > entry.getValue().priority) {
                minPriority = entry.getValue().priority;
            }
        }

        List<Bidder> finalBidders = new ArrayList<>();
        float allWeight = 0;
        for (HashMap.Entry<Integer, Bidder> entry : bidders.entrySet()) {
            Bidder bidder = entry.getValue();
            if (bidder.priority == minPriority) {
                allWeight += bidder.weight;
                finalBidders.add(bidder);
            }
        }

        int pickedId = -1;
        if (finalBidders.size() == 1) {
            pickedId = finalBidders.get(0).bidderId;
        } else if (allWeight > 0) {
            int sum = 0;
            int allWeightInt = (int) (allWeight * 100);
            int random = new Random().nextInt(allWeightInt);
            for (Bidder bidder : finalBidders) {
                sum = (int) (sum + bidder.weight * 100);
                if (random <= sum) {
                    pickedId = bidder.bidderId;
                    break;
                }
            }
        }

        result.pickedId = pickedId;
    }

    /**
     * 启动聚合出价流程，选择获胜的广告源，并通知相关监听器。
     */
    @Override
    public synchronized void execute() {
        // Settles the auction only once, whichever thread (the last bid's, the timeout's) gets here first;
        // after this, onBid ignores further bids.
        if (running) {
            running = false;

            // pickFinalBidder runs before chooseWinner, and both write into the same result object
            // that the listener later receives.
            pickFinalBidder();

            int winnerId = chooseWinner();

            // 计算各个渠道的出价上报情况
            StringBuilder logBuilder = new StringBuilder();
            for (int i = 0; i < logs.size(); i++) {
                logBuilder.append(",");
                logBuilder.append(logs.valueAt(i));
            }
            // Every entry is prefixed with a comma and replaceFirst drops the leading one, so
            // entries a and b give ",a,b" and then "a,b"; with no entries the string stays empty.
            result.logs = logBuilder.toString().replaceFirst(",", "");

            // Here the listener is called directly, unlike the winner and bid-failure notices
            // below, which are posted as tasks.
            if (winnerId == -1) {
                if (listener != null) {
                    // 全部未中标
                    // 回调上报填补数据
                    listener.onResult(result);
                    // 竞价失败
                    listener.onFailed(timeoutCode, timeoutMessage);
                }
            } else {
                // 聚合结果
                result.winnerId = "" + winnerId;
                if (listener != null) {
                    AdResult winnerResult = null;
                    for (AdResult adResult : candidates) {
                        if (adResult.getSourceId() == winnerId) {
                            winnerResult = adResult;
                            break;
                        }
                    }
                    // When no candidate carries the winner id, the listener gets no callback at
                    // all.
                    if (winnerResult == null) {
                        return;
                    }

                    // onResult is delivered first, so the reporting data is in place before the
                    // posted winner or failure notice runs.
                    if (winnerResult.isSuccess()) {
                        // 中标
                        // 回调上报填补数据
                        listener.onResult(result);
                        // 上报中标结果
                        TaskExecutor.getInstance().post(
                                new NotifySuccessTask(AuctionManager.this, winnerId));
                    } else {
                        // 中标广告源出价结果出错，则全部未中标
                        result.selectedId = -1;
                        // 回调上报填补数据
                        listener.onResult(result);
                        // 竞价失败
                        TaskExecutor.getInstance().post(new NotifyFailureTask(AuctionManager.this));
                    }

                }
            }
        }
    }

    /**
     * Counts already made on the old counter are discarded; logs and candidates are not reset.
     */
    public void resetRemaining(int bidderSize) {
        this.remaining = new AtomicInteger(bidderSize);
    }

    /**
     * 出价回调
     *
     * @param result 出价结果
     */
    @Override
    public void onResult(AdResult result) {
        // Results that arrive after execute has settled are ignored.
        if (running) {
            // Compares int values because both sides are boxed Integers, and == on two boxes would
            // compare references.
            if (result.getSourceId().intValue() == AdConstants.AdSourceId.PRIMARY.intValue()) {
                preferredIds = result.getPreferredIds();
                // An empty token from the primary source keeps any token already set, but url is
                // overwritten even when it is empty.
                if (!TextUtils.isEmpty(result.getToken())) {
                    this.result.token = result.getToken();
                }
                this.result.url = result.getUrl();
            }

            String log;
            if (result.isSuccess()) {
                log = result.getSourceId() + ":"
                        + AdConstants.Status.SUCCESS + ": ";
            } else {
                // 竞价失败
                // 使用传入的错误信息
                timeoutMessage = result.getErrorMessage();
                timeoutCode = result.getErrorCode();

                log = result.getSourceId() + ":"
                        + AdConstants.Status.FAILED + ":"
                        + result.getErrorMessage();
            }

            // Error codes of all results, successes included, are joined with ':' in arrival
            // order; for example, codes 1 and 2 give "1:2".
            if (TextUtils.isEmpty(this.result.errorCodes)) {
                this.result.errorCodes = result.getErrorCode() + "";
            } else {
                this.result.errorCodes = this.result.errorCodes + ":" + result.getErrorCode();
            }

            // 记录该广告源的出价结果
            logs.put(result.getSourceId(), log);

            // 参与竞价的广告源
            candidates.add(result);

            // The last expected result both posts this task through ThreadUtils and runs it on the
            // current thread; because execute is synchronized and acts only while running is true,
            // the auction settles once however many times execute is entered.
            if (remaining.decrementAndGet() == 0) {
                ThreadUtils.post(this);
                run();
            }
        }
    }

    public void setListener(AuctionListener listener) {
        this.listener = listener;
    }

    /**
     * When execute calls the listener, onResult always comes first, followed by onFailed called
     * directly, or by onWinner or onFailed through a posted task.
     */
    public interface AuctionListener {
        void onResult(AuctionResult result);

        void onWinner(Integer winnerId);

        void onFailed(int code, String message);
    }
}
