/*
 * Runs an auction for one position across the ad sources configured for it. loadAd creates one
 * ExpressAdBase sub-loader per configured source. The own source is used whenever it has a config;
 * the other three also need their SDK to be available. Each sub-loader gets that source's position
 * id and the caller's template type, timeout and retry count. All sub-loaders share one
 * AuctionManager, whose result, winner and failure go to ExpressAuctionListener. On a winner, that
 * listener gives the winning sub-loader this loader's listener, has it notify the app, and calls
 * showAdTip. When no sub-loader is built, the app gets error 40212.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.util.SparseArray;

import ad.load.model.AdError;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.common.AuctionManager;
import com.vivo.mobilead.unified.loader.GdtExpressAdLoader;
import com.vivo.mobilead.unified.loader.KsFeedAdLoader;
import com.vivo.mobilead.unified.loader.SelfRenderAdLoader;
import com.vivo.mobilead.unified.loader.TtExpressAdLoader;

import ad.click.button.constant.AdConstants;
import ads.mobile.wrap.util.SdkAvailability;
import ads.mobile.wrap.util.SourceConfigUtil;
import ad.click.button.AdReporter;
import ad.click.button.ThreadUtils;
import core.ad.common.util.ToastUtil;

import java.util.HashMap;

import sdk.ads.base.model.Bidder;

public class ExpressAdLoader extends ExpressAdImpl {

    /**
     * Maps each source id to that source's config; never null after the constructor.
     */
    private HashMap<Integer, Bidder> configs;
    /** The sources asked, as "1,2,3". */
    String sourceIds;
    /**
     * Sub-loaders from the last loadAd, keyed by source id. ExpressAuctionListener looks the
     * winner up here and clears the array on failure.
     */
    SparseArray<ExpressAdBase> adsBySource;
    /**
     * The winning sub-loader, set by ExpressAuctionListener and read by showAdTip.
     */
    ExpressAdBase currentAd;
    private AuctionManager requester; //竞价管理器
    /**
     * Built in a field initialiser with this loader, so it can write currentAd and materialUrl
     * back onto it.
     */
    private AuctionManager.AuctionListener loadCallback = new ExpressAuctionListener(this); //监听结果

    public ExpressAdLoader(Context context, AdParams adParams, AdEventListener listener) {
        super(context, adParams, listener);
        // Source configs are read once, when the loader is built, by position id; before the config has come
        // there are none, and the load fails with 40212.
        HashMap<Integer, Bidder> sources = SourceConfigUtil.getSourceMap(adParams.getPosId());
        // A missing map becomes an empty one, so the configs.get calls in loadAd need no null
        // check.
        configs = sources == null ? new HashMap<>() : sources;
        adsBySource = new SparseArray<>();
        // The manager gets this config map and the request id that every sub-loader is given
        // later.
        requester = new AuctionManager(this.configs, adParams.getPosId(), this.requestId);
    }

    /**
     * Shows one toast naming the winner's source, testing the types in the order own, TT, GDT, KS.
     * A winner of any other type, or none, shows nothing.
     */
    final void showAdTip() {
        if (this.currentAd instanceof  SelfRenderAdLoader) {
            ToastUtil.show(this.sourceNames.get(AdConstants.AdSourceId.OWN));
            return;
        }

        if (this.currentAd instanceof  TtExpressAdLoader) {
            ToastUtil.show(this.sourceNames.get(AdConstants.AdSourceId.TT));
            return;
        }

        if (this.currentAd instanceof  GdtExpressAdLoader) {
            ToastUtil.show(this.sourceNames.get(AdConstants.AdSourceId.GDT));
            return;
        }

        if (this.currentAd instanceof  KsFeedAdLoader) {
            ToastUtil.show(this.sourceNames.get(AdConstants.AdSourceId.KS));
            return;
        }

    }

    ///广告入口
    @Override
    public void loadAd() {
        int total = 0;
        StringBuilder sourceIdBuilder = new StringBuilder();

        // The own source needs only a config; the three sources below also need their SDK to be
        // available.
        Bidder ownConfig = this.configs.get(AdConstants.AdSourceId.OWN);
        if (ownConfig != null) {
            // The source's own position id comes from its config, while template type, timeout and
            // retry count are the caller's; the three blocks below repeat this pattern.
            AdParams.Builder ownBuilder = new AdParams.Builder(ownConfig.positionId);
            ownBuilder.setTemplateType(this.adParams.getTemplateType());
            ownBuilder.setTimeoutMillis(this.adParams.getTimeoutMillis());
            ownBuilder.setRetryCount(this.adParams.getRetryCount());
            AdParams params = ownBuilder.build();
            SelfRenderAdLoader loader = new SelfRenderAdLoader(this.context, params);
            this.adsBySource.put(AdConstants.AdSourceId.OWN, loader);
            sourceIdBuilder.append(AdConstants.AdSourceId.OWN).append(",");
        }

        if (SdkAvailability.isTtAvailable()) {
            Bidder ttConfig = this.configs.get(AdConstants.AdSourceId.TT);
            if (ttConfig != null) {
                AdParams.Builder ttBuilder = new AdParams.Builder(ttConfig.positionId);
                ttBuilder.setTemplateType(this.adParams.getTemplateType());
                ttBuilder.setTimeoutMillis(this.adParams.getTimeoutMillis());
                ttBuilder.setRetryCount(this.adParams.getRetryCount());
                AdParams params = ttBuilder.build();
                TtExpressAdLoader loader = new TtExpressAdLoader(this.context, params);
                this.adsBySource.put(AdConstants.AdSourceId.TT, loader);
                sourceIdBuilder.append(AdConstants.AdSourceId.TT).append(",");
            }
        }

        if (SdkAvailability.isGdtAvailable()) {
            Bidder gdtConfig = this.configs.get(AdConstants.AdSourceId.GDT);
            if (gdtConfig != null) {
                AdParams.Builder gdtBuilder = new AdParams.Builder(gdtConfig.positionId);
                gdtBuilder.setTemplateType(this.adParams.getTemplateType());
                gdtBuilder.setTimeoutMillis(this.adParams.getTimeoutMillis());
                gdtBuilder.setRetryCount(this.adParams.getRetryCount());
                AdParams params = gdtBuilder.build();
                GdtExpressAdLoader loader = new GdtExpressAdLoader(this.context, params);
                this.adsBySource.put(AdConstants.AdSourceId.GDT, loader);
                sourceIdBuilder.append(AdConstants.AdSourceId.GDT).append(",");
            }
        }

        if (SdkAvailability.isKsAvailable()) {
            Bidder ksConfig = this.configs.get(AdConstants.AdSourceId.KS);
            if (ksConfig != null) {
                AdParams.Builder ksBuilder = new AdParams.Builder(ksConfig.positionId);
                ksBuilder.setTemplateType(this.adParams.getTemplateType());
                ksBuilder.setTimeoutMillis(this.adParams.getTimeoutMillis());
                ksBuilder.setRetryCount(this.adParams.getRetryCount());
                AdParams params = ksBuilder.build();
                KsFeedAdLoader loader = new KsFeedAdLoader(this.context, params);
                this.adsBySource.put(AdConstants.AdSourceId.KS, loader);
                sourceIdBuilder.append(AdConstants.AdSourceId.KS).append(",");
            }
        }

        // SparseArray holds one entry per key, so total is the number of distinct sources built,
        // at most four.
        total = this.adsBySource.size();
        if (total > 0) {
            // Drops the trailing comma, e.g. "1,2," becomes "1,2"; safe since total > 0 means one
            // id was appended. Set before the loads, as an auction whose sources all fail at once
            // settles, and reports them, within the loop.
            sourceIds = sourceIdBuilder.substring(0, sourceIdBuilder.length() - 1);
            // The manager gets its listener and the number of sources before any sub-loader
            // starts, so a sub-loader that answers at once finds both in place.
            this.requester.setListener(this.loadCallback);
            this.requester.resetRemaining(total);

            // valueAt walks the array in ascending source id, which need not match the block order
            // used for sourceIds.
            for (int i = 0; i < total; i++) {
                ExpressAdBase adLoader = this.adsBySource.valueAt(i);
                if (adLoader != null) {
                    // Each sub-loader gets this loader's position id and request id, not its
                    // source's, plus the shared manager, so every result reaches the one auction.
                    adLoader.setPosId(this.adParams.getPosId());
                    adLoader.setRequestId(this.requestId);
                    adLoader.setRequester(this.requester);
                    adLoader.load();
                }
            }

            // Started only after every sub-loader's load call, on a worker bounded by the timeout
            // taken from the source config.
            ThreadUtils.executeWithTimeout(this.requester, SourceConfigUtil.getTimeout(5));
            // Reports which sources were asked, using the sourceIds string set above.
            AdReporter.reportSources("4", sourceIds, this.requestId, this.adParams.getPosId());
        } else {
            // With no sources, the error reaches the app only when it gave a listener; nothing
            // else is reported.
            if (this.listener != null) {
                this.listener.onError(new AdError(40212, "广告配置未获取，请杀掉进程重新进应用尝试"));
            }
        }
    }

}
