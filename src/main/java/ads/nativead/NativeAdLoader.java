/*
 * Builds one child loader per configured source, hands them all to one auction object, and answers
 * the app through the auction's callbacks. requestAd must run first: it fills sources and loaders,
 * which onSelected later reads by source id. The auction is posted to run after the configured
 * timeout, while every child loader sends its own request with the auction as its result callback.
 * onReport keeps a non-empty bid token, and onSelected passes that token to the winner and makes
 * it deliver its ads.
 */
package ads.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.unified.common.AdError2;

import java.util.HashMap;

import ad.click.button.AdReporter;
import ad.click.button.constant.AdConstants;
import ads.mobile.wrap.model.BidReport;
import ads.mobile.wrap.util.SourceConfigUtil;
import ads.mobile.wrap.util.WinnerRecorder;
import mobile.ads.api.nativead.AdListener;
import sdk.ads.base.model.Bidder;
import sdk.ads.engine.util.TaskExecutor;

/**
 * The native ad request an app makes: asks each source that the position's config names (own, TT, GDT, KS) for
 * its ads, lets the auction choose one, and hands that source's ads to the listener. With no source answering the
 * listener hears the last error; a position without config fails with 40212.
 */
public class NativeAdLoader extends BaseNativeAdLoader implements ads.mobile.wrap.util.TtFeedAdLoader.Callback {
    /**
     * Keyed by source id, so two sources with the same id leave only the later one; cleared at the
     * start of each request.
     */
    private final HashMap<Integer, BaseNativeAdLoader> loaders = new HashMap<>();
    private HashMap<Integer, Bidder> sources;

    public NativeAdLoader(Context context, AdSlotConfig slotConfig, AdListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    public void requestAd() {
        sources = SourceConfigUtil.getSourceMap(slotId);
        loaders.clear();
        // A null source map is walked as empty, and ids other than the four below get no loader,
        // so a config naming only such ids also ends in the failure below.
        for (Bidder source : sources == null ? new HashMap<Integer, Bidder>().values() : sources.values()) {
            // Each child asks for its own source position id but with the app's ad count.
            AdSlotConfig config = new AdSlotConfig.Builder(source.positionId).setAdCount(adSlotConfig.getAdCount())
                    .build();
            if (source.bidderId == AdConstants.AdSourceId.OWN) {
                loaders.put(source.bidderId, new OwnNativeAdLoader(context, config, listener));
            } else if (source.bidderId == AdConstants.AdSourceId.TT) {
                loaders.put(source.bidderId, new TtFeedAdLoader(context, config, listener));
            } else if (source.bidderId == AdConstants.AdSourceId.GDT) {
                loaders.put(source.bidderId, new GdtNativeAdLoader(context, config, listener));
            } else if (source.bidderId == AdConstants.AdSourceId.KS) {
                loaders.put(source.bidderId, new KsNativeAdLoader(context, config, listener));
            }
        }
        if (loaders.isEmpty()) {
            onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
            return;
        }
        ads.mobile.wrap.util.TtFeedAdLoader<BaseNativeAdLoader> auction =
                new ads.mobile.wrap.util.TtFeedAdLoader<>(sources, loaders, requestId, slotId);
        auction.setCallback(this);
        // Scheduled before any child request starts, so the delay counts from here.
        TaskExecutor.getInstance().getHandler().postDelayed(auction, SourceConfigUtil.getTimeout(4).longValue());
        AdReporter.reportSources("4", TextUtils.join(",", loaders.keySet()), requestId, slotId);
        for (BaseNativeAdLoader loader : loaders.values()) {
            loader.resultCallback = auction;
            loader.requestId = requestId;
            // Children report under the app's slot id and this request's id, not under their own
            // source position id.
            loader.positionId = slotId;
            loader.requestAd();
        }
    }

    @Override
    public void onReport(BidReport report) {
        if (!TextUtils.isEmpty(report.token)) {
            token = report.token;
        }
        AdReporter.reportBid("4", report.sourceIds, String.valueOf(report.winnerId), report.requestId,
                report.positionId, report.token, report.price, report.result, report.reason);
    }

    @Override
    public void onSelected(Integer sourceId) {
        WinnerRecorder.record(sources.get(sourceId));
        BaseNativeAdLoader winner = loaders.get(sourceId);
        // token holds the last non-empty one from onReport, or whatever it held before.
        winner.setExtraInfo(token);
        // The own and TT loaders ignore this argument and deliver their own cache.
        winner.loadAds(null);
    }

    @Override
    public void onFailed(int code, String message) {
        // Posted through the executor, so the listener hears the failure asynchronously, the
        // synchronous 40212 case included.
        TaskExecutor.getInstance().post(() -> listener.onNoAD(new AdError2(code, message)));
    }
}
