package c.f.e.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.click.button.constant.AdConstants;
import ad.click.button.model.AdLoadInfo;
import ad.click.button.util.AdCleaner;
import ads.mobile.wrap.util.SourceConfigUtil;
import ad.click.button.AdReporter;
import ad.click.button.util.AdShowTracker;
import sdk.ads.engine.util.TaskExecutor;
import ad.click.button.util.SdkSwitch;
import ad.click.button.util.TimeoutTask;
import com.vivo.mobilead.unified.common.AdError2;
import sdk.ads.base.model.Bidder;
import ad.splash.SplashAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 多个渠道同时请求的容器
 */
public class SplashManager extends SplashAdBase implements TimeoutTask.Listener {


    /**
     * Holds the live per-source ads keyed by ad source id. load() clears it first, and
     * AdCleaner.release is handed this map after a winner is shown or on failure.
     */
    private HashMap<Integer, SplashAdBase> subAds = new HashMap<>(3);

    private HashMap<Integer, Bidder> adConfigs;
    private TimeoutTask<SplashAdBase> timeoutTask;
    private SplashConfig request;
    private ViewGroup container;
    private ViewGroup secondContainer;
    SplashAdListener callback;
    boolean shown = false;
    /**
     * Only the Baidu sub-ad gets this listener. The TX, GDT and KS sub-ads are given the outer
     * callback directly, so their events skip this manager.
     */
    private SplashAdListener listener = new SplashLoadCallback(this);

    public SplashManager(Activity activity, ViewGroup container, ViewGroup secondContainer, SplashConfig request, SplashAdListener callback) {
        super(activity, container, request, callback);

        this.container = container;
        this.request = request;
        this.secondContainer = secondContainer;
        this.callback = callback;

        // Loading starts from the constructor, so every field it reads (request, container,
        // secondContainer, callback) must be assigned above this call.
        load();
    }

    @Override
    public void onAdInfo(AdLoadInfo info) {
        // An empty extraData never overwrites a value already held, so the last non-empty one is
        // kept and later passed to the ad that gets shown.
        if (!TextUtils.isEmpty(info.extraData)) {
            extraData = info.extraData;
        }
        AdReporter.reportResult("3"
                , info.source, String.valueOf(info.status)
                , info.message
                , info.detail
                , info.extraData
                , info.channel
                , info.category
                , info.remark);
    }

    /**
     * Called with the winning source id. When that id has no instance in subAds, the whole request
     * is failed rather than left waiting.
     */
    @Override
    public void onAdSelected(Integer adSourceId) {
        SplashAdBase adInstance = subAds.get(adSourceId);
        if (adInstance != null) {
            AdShowTracker.track(sourceRecords.get(adSourceId));
            // shown is set before show(), so it is already true while the chosen ad is showing.
            shown = true;
            adInstance.setExtraData(extraData);
            adInstance.show();

            // Runs after show(), passing the chosen id to AdCleaner.release together with subAds.
            AdCleaner.release(adSourceId, subAds);
        } else {
            onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
        }
    }

    @Override
    public void load() {

        SplashConfig.Builder adBuilder;
        adConfigs = SourceConfigUtil.getSourceMap(request.getPlacementId());
        subAds.clear();
        StringBuilder adTag = new StringBuilder();
        if (adConfigs != null && !adConfigs.isEmpty()) {
            SplashAdBase adInstance;
            // Baidu is added at any load type and is the only source that receives the request id
            // and the second container.
            if (adConfigs.get(AdConstants.AdSourceId.BAIDU) != null) {
                adBuilder = new SplashConfig.Builder(adConfigs.get(AdConstants.AdSourceId.BAIDU).positionId);
                adBuilder.setLoadType(request.getLoadType());
                SplashConfig configBaidu = adBuilder.build();
                configBaidu.setRequestId(request.getRequestId());

                adInstance = new BaiduSplashAd(activity, container, secondContainer, configBaidu, listener);
                subAds.put(AdConstants.AdSourceId.BAIDU, adInstance);

                adTag.append(AdConstants.AdSourceId.BAIDU).append(",");
            }

            // TX, GDT and KS are added only when their SDK switch is on and the load type is 1.
            if (SdkSwitch.isTxEnabled() && (adConfigs.get(AdConstants.AdSourceId.TX) != null) && request.getLoadType() == 1) {
                adBuilder = new SplashConfig.Builder(adConfigs.get(AdConstants.AdSourceId.TX).positionId);
                adBuilder.setLoadType(request.getLoadType());
                SplashConfig configTxTX = adBuilder.build();

                adInstance = new TxSplashAd(activity, container, configTxTX, callback);
                subAds.put(AdConstants.AdSourceId.TX, adInstance);

                adTag.append(AdConstants.AdSourceId.TX).append(",");
            }

            if (SdkSwitch.isGdtEnabled() && (adConfigs.get(AdConstants.AdSourceId.GDT) != null) && request.getLoadType() == 1) {
                adBuilder = new SplashConfig.Builder(adConfigs.get(AdConstants.AdSourceId.GDT).positionId);
                adBuilder.setLoadType(request.getLoadType());
                SplashConfig configGDT = adBuilder.build();

                adInstance = new GdtSplashAd(activity, container, configGDT, callback);
                subAds.put(AdConstants.AdSourceId.GDT, adInstance);

                adTag.append(AdConstants.AdSourceId.GDT).append(",");
            }

            if (SdkSwitch.isKsEnabled() && (adConfigs.get(AdConstants.AdSourceId.KS) != null) && request.getLoadType() == 1) {
                adBuilder = new SplashConfig.Builder(adConfigs.get(AdConstants.AdSourceId.KS).positionId);
                adBuilder.setLoadType(request.getLoadType());
                SplashConfig configKs = adBuilder.build();

                adInstance = new KsSplashAd(activity, container, configKs, callback);
                subAds.put(AdConstants.AdSourceId.KS, adInstance);

                adTag.append(AdConstants.AdSourceId.KS).append(",");
            }

            // Getting here with an empty map means configs exist but no source passed its checks,
            // and that is reported as the same configuration failure.
            if (subAds.size() > 0) {

                // The timeout is posted before any sub-ad load starts, so a source that answers
                // synchronously still finds a running timer.
                timeoutTask = new TimeoutTask<>(adConfigs, subAds, sessionId, request.getPlacementId());
                timeoutTask.setListener(this);
                TaskExecutor.getInstance().getHandler().postDelayed(timeoutTask, SourceConfigUtil.getTimeout(2));

                for (Map.Entry<Integer, SplashAdBase> item : subAds.entrySet()) {
                    adInstance = item.getValue();
                    if (adInstance == null) {
                        continue;
                    }

                    // Each sub-ad shares this timeout task, session and placement, so results from
                    // all sources can be matched to one request.
                    adInstance.setTimeoutTask(timeoutTask);
                    adInstance.setSessionId(sessionId);
                    adInstance.setPlacementId(request.getPlacementId());
                    adInstance.load();
                }

                // Drops the trailing comma. For example "1,3," becomes "1,3". This is only safe
                // because subAds is non-empty, which means at least one id was appended.
                AdReporter.reportRequest("3"
                        , adTag.substring(0, adTag.length() - 1)
                        , sessionId, request.getPlacementId());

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
            callback.onAdFailed(new AdError2(errCode, errMsg, null, null));
        }

        // A null id is what this call receives on failure, where the show path passes the chosen
        // source id instead.
        AdCleaner.release(null, subAds);
    }

}
