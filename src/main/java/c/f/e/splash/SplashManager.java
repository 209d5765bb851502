package c.f.e.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.click.button.constant.AdConstants;
import ads.mobile.wrap.model.BidReport;
import ads.mobile.wrap.util.AdStrategy;
import ads.mobile.wrap.util.SourceConfigUtil;
import ad.click.button.AdReporter;
import ads.mobile.wrap.util.WinnerRecorder;
import sdk.ads.engine.util.TaskExecutor;
import ads.mobile.wrap.util.SdkAvailability;
import ads.mobile.wrap.util.TtFeedAdLoader;
import c.f.e.splash.report.AdReport;
import c.f.e.splash.report.ReportManager;
import com.vivo.mobilead.unified.common.AdError2;
import sdk.ads.base.model.Bidder;
import ad.splash.SafeSplashAdListener;
import ad.splash.SplashAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 多个渠道同时请求的容器
 */
public class SplashManager extends SplashAdBase implements TtFeedAdLoader.Callback {


    /**
     * Holds the live per-source ads keyed by ad source id. load() clears it first, and
     * AdStrategy.releaseAll is handed this map after a winner is shown or on failure.
     */
    private HashMap<Integer, SplashAdBase> subAds = new HashMap<>(3);

    private HashMap<Integer, Bidder> adConfigs;
    private TtFeedAdLoader<SplashAdBase> timeoutTask;
    private SplashConfig request;
    private ViewGroup container;
    private ViewGroup secondContainer;
    SplashAdListener callback;
    boolean shown = false;
    /**
     * Only the own sub-ad gets this listener. The TT, GDT and KS sub-ads are given the outer
     * callback directly, so their events skip this manager.
     */
    private SplashAdListener listener = new SplashLoadCallback(this);

    public SplashManager(Activity activity, ViewGroup container, ViewGroup secondContainer, SplashConfig request, SplashAdListener callback) {
        super(activity, container, request, callback);

        this.container = container;
        this.request = request;
        this.secondContainer = secondContainer;
        // Wrapped so that a host listener that throws cannot break the request.
        this.callback = new SafeSplashAdListener(callback);

        // Loading starts from the constructor, so every field it reads (request, container,
        // secondContainer, callback) must be assigned above this call.
        load();
    }

    @Override
    public void onReport(BidReport report) {
        // An empty token never overwrites a value already held, so the last non-empty one is
        // kept and later passed to the ad that gets shown.
        if (!TextUtils.isEmpty(report.token)) {
            token = report.token;
        }
        AdReporter.reportBid("3"
                , report.sourceIds, String.valueOf(report.winnerId)
                , report.requestId
                , report.positionId
                , report.token
                , report.price
                , report.result
                , report.reason);
    }

    /**
     * Called with the winning source id. When that id has no instance in subAds, the whole request
     * is failed rather than left waiting.
     */
    @Override
    public void onSelected(Integer adSourceId) {
        SplashAdBase adInstance = subAds.get(adSourceId);
        if (adInstance != null) {
            WinnerRecorder.record(adConfigs.get(adSourceId));
            ReportManager.getInstance().recordTime(request.getRequestId(), "show:show");
            // shown is set before show(), so it is already true while the chosen ad is showing.
            shown = true;
            adInstance.setToken(token);
            adInstance.show();

            // Runs after show(), passing the chosen id to AdStrategy.releaseAll together with subAds.
            AdStrategy.releaseAll(adSourceId, subAds);
        } else {
            onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
        }
    }

    @Override
    public void load() {
        // One id for the whole request: the auction, the sources, the own ad and the timing report.
        request.setRequestId(requestId);
        SplashConfig.Builder adBuilder;
        // The timing report of this request: its stages are recorded from here, and uploaded 10 s on.
        AdReport stages = new AdReport();
        stages.setType(AdConstants.Slot.SPLASH);
        ReportManager.getInstance().register(request.getRequestId(), stages);
        stages.scheduleUpload();
        ReportManager.getInstance().recordTime(request.getRequestId(), "start");
        adConfigs = SourceConfigUtil.getSourceMap(request.getPlacementId());
        subAds.clear();
        StringBuilder sourceIds = new StringBuilder();
        if (adConfigs != null && !adConfigs.isEmpty()) {
            SplashAdBase adInstance;
            // The own source is added at any load type and is the only source that receives the
            // request id and the second container.
            if (adConfigs.get(AdConstants.AdSourceId.OWN) != null) {
                adBuilder = new SplashConfig.Builder(adConfigs.get(AdConstants.AdSourceId.OWN).positionId);
                adBuilder.setLoadType(request.getLoadType());
                SplashConfig ownConfig = adBuilder.build();
                ownConfig.setRequestId(request.getRequestId());

                adInstance = new SdkSplash(activity, container, secondContainer, ownConfig, listener);
                subAds.put(AdConstants.AdSourceId.OWN, adInstance);

                sourceIds.append(AdConstants.AdSourceId.OWN).append(",");
            }

            // TT, GDT and KS are added only when their SDK is available and the load type is 1.
            if (SdkAvailability.isTtAvailable() && (adConfigs.get(AdConstants.AdSourceId.TT) != null) && request.getLoadType() == 1) {
                adBuilder = new SplashConfig.Builder(adConfigs.get(AdConstants.AdSourceId.TT).positionId);
                adBuilder.setLoadType(request.getLoadType());
                SplashConfig ttConfig = adBuilder.build();

                adInstance = new TtSplashAd(activity, container, ttConfig, callback);
                subAds.put(AdConstants.AdSourceId.TT, adInstance);

                sourceIds.append(AdConstants.AdSourceId.TT).append(",");
            }

            if (SdkAvailability.isGdtAvailable() && (adConfigs.get(AdConstants.AdSourceId.GDT) != null) && request.getLoadType() == 1) {
                adBuilder = new SplashConfig.Builder(adConfigs.get(AdConstants.AdSourceId.GDT).positionId);
                adBuilder.setLoadType(request.getLoadType());
                SplashConfig gdtConfig = adBuilder.build();

                adInstance = new GdtSplashAd(activity, container, gdtConfig, callback);
                subAds.put(AdConstants.AdSourceId.GDT, adInstance);

                sourceIds.append(AdConstants.AdSourceId.GDT).append(",");
            }

            if (SdkAvailability.isKsAvailable() && (adConfigs.get(AdConstants.AdSourceId.KS) != null) && request.getLoadType() == 1) {
                adBuilder = new SplashConfig.Builder(adConfigs.get(AdConstants.AdSourceId.KS).positionId);
                adBuilder.setLoadType(request.getLoadType());
                SplashConfig ksConfig = adBuilder.build();

                adInstance = new KsSplashAd(activity, container, ksConfig, callback);
                subAds.put(AdConstants.AdSourceId.KS, adInstance);

                sourceIds.append(AdConstants.AdSourceId.KS).append(",");
            }

            // Getting here with an empty map means configs exist but no source passed its checks,
            // and that is reported as the same configuration failure.
            if (subAds.size() > 0) {

                // The timeout is posted before any sub-ad load starts, so a source that answers
                // synchronously still finds a running timer.
                timeoutTask = new TtFeedAdLoader<>(adConfigs, subAds, requestId, request.getPlacementId());
                timeoutTask.setCallback(this);
                TaskExecutor.getInstance().getHandler().postDelayed(timeoutTask, SourceConfigUtil.getTimeout(2));

                for (Map.Entry<Integer, SplashAdBase> item : subAds.entrySet()) {
                    adInstance = item.getValue();
                    if (adInstance == null) {
                        continue;
                    }

                    // Each sub-ad shares this timeout task, session and placement, so results from
                    // all sources can be matched to one request.
                    adInstance.setExtendCallback(timeoutTask);
                    adInstance.setRequestId(requestId);
                    adInstance.setParentPositionId(request.getPlacementId());
                    adInstance.load();
                }

                // Drops the trailing comma. For example "1,3," becomes "1,3". This is only safe
                // because subAds is non-empty, which means at least one id was appended.
                AdReporter.reportSources("3"
                        , sourceIds.substring(0, sourceIds.length() - 1)
                        , requestId, request.getPlacementId());

            } else {
                onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
            }

        } else {
            onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
        }
    }


    @Override
    public void onFailed(int errCode, String errMsg) {
        // State 2 marks the failure, the same value ForwardingListener sets when the SDK reports
        // no ad.
        state = 2;
        if (callback != null) {
            callback.onAdError(new AdError2(errCode, errMsg));
        }

        // A null id is what this call receives on failure, where the show path passes the chosen
        // source id instead.
        AdStrategy.releaseAll(null, subAds);
    }

    /** The shown source failed: the host hears it. */
    void notifyError(AdError2 error) {
        if (callback != null) {
            callback.onAdError(error);
        }
    }

}
