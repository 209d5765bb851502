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

/**
 * Runs an auction across every enabled ad source and shows the winner's ad.
 */
public class ExpressAdLoader extends ExpressAdImpl {

    private HashMap<Integer, Bidder> configs;
    /** The sources asked, as "1,2,3". */
    String sourceIds;
    SparseArray<ExpressAdBase> adsByType;
    ExpressAdBase currentAd;
    private AuctionManager requester; //竞价管理器
    private AuctionManager.AuctionListener loadCallback = new ExpressAuctionListener(this); //监听结果

    public ExpressAdLoader(Context context, AdParams adModel, AdEventListener listener) {
        super(context, adModel, listener);
        // Source configs are read once, when the loader is built, by position id; before the config has come
        // there are none, and the load fails with 40212.
        HashMap<Integer, Bidder> sources = SourceConfigUtil.getSourceMap(adModel.getPosId());
        configs = sources == null ? new HashMap<>() : sources;
        adsByType = new SparseArray<>();
        requester = new AuctionManager(this.configs, adModel.getPosId(), this.requestId);
    }

    /**
     * Shows the winning source's name; a winner of any other type shows nothing.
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
        // The self-render source needs only its config; the other sources also need their switch
        // turned on.
        int total = 0;
        StringBuilder sourceIdBuilder = new StringBuilder();

        Bidder adConfig = this.configs.get(AdConstants.AdSourceId.OWN);
        if (adConfig != null) {
            // Each source gets its own params with its config type, but template, timeout and
            // retry come from the caller.
            AdParams.Builder adDataBase = new AdParams.Builder(adConfig.positionId);
            adDataBase.setTemplateType(this.adModel.getTemplateType());
            adDataBase.setTimeoutMillis(this.adModel.getTimeoutMillis());
            adDataBase.setRetryCount(this.adModel.getRetryCount());
            AdParams adData = adDataBase.build();
            SelfRenderAdLoader loader = new SelfRenderAdLoader(this.context, adData);
            this.adsByType.put(AdConstants.AdSourceId.OWN, loader);
            sourceIdBuilder.append(AdConstants.AdSourceId.OWN).append(",");
        }

        if (SdkAvailability.isTtAvailable()) {
            Bidder tt = this.configs.get(AdConstants.AdSourceId.TT);
            if (tt != null) {
                AdParams.Builder adDataTt = new AdParams.Builder(tt.positionId);
                adDataTt.setTemplateType(this.adModel.getTemplateType());
                adDataTt.setTimeoutMillis(this.adModel.getTimeoutMillis());
                adDataTt.setRetryCount(this.adModel.getRetryCount());
                AdParams adData = adDataTt.build();
                TtExpressAdLoader loader = new TtExpressAdLoader(this.context, adData);
                this.adsByType.put(AdConstants.AdSourceId.TT, loader);
                sourceIdBuilder.append(AdConstants.AdSourceId.TT).append(",");
            }
        }

        if (SdkAvailability.isGdtAvailable()) {
            Bidder adConfig1 = this.configs.get(AdConstants.AdSourceId.GDT);
            if (adConfig1 != null) {
                AdParams.Builder adDataGdt = new AdParams.Builder(adConfig1.positionId);
                adDataGdt.setTemplateType(this.adModel.getTemplateType());
                adDataGdt.setTimeoutMillis(this.adModel.getTimeoutMillis());
                adDataGdt.setRetryCount(this.adModel.getRetryCount());
                AdParams adData = adDataGdt.build();
                GdtExpressAdLoader lp = new GdtExpressAdLoader(this.context, adData);
                this.adsByType.put(AdConstants.AdSourceId.GDT, lp);
                sourceIdBuilder.append(AdConstants.AdSourceId.GDT).append(",");
            }
        }

        if (SdkAvailability.isKsAvailable()) {
            Bidder adConfig1 = this.configs.get(AdConstants.AdSourceId.KS);
            if (adConfig1 != null) {
                AdParams.Builder adDataKs = new AdParams.Builder(adConfig1.positionId);
                adDataKs.setTemplateType(this.adModel.getTemplateType());
                adDataKs.setTimeoutMillis(this.adModel.getTimeoutMillis());
                adDataKs.setRetryCount(this.adModel.getRetryCount());
                AdParams adData = adDataKs.build();
                KsFeedAdLoader lp = new KsFeedAdLoader(this.context, adData);
                this.adsByType.put(AdConstants.AdSourceId.KS, lp);
                sourceIdBuilder.append(AdConstants.AdSourceId.KS).append(",");
            }
        }

        // Every source put in the map counts toward the auction, so the remaining count matches
        // the loaders started.
        total = this.adsByType.size();
        if (total > 0) {
            // Drops the trailing comma, e.g. "1,2," becomes "1,2"; safe since total > 0 means one
            // id was appended. Set before the loads, as an auction whose sources all fail at once
            // settles, and reports them, within the loop.
            sourceIds = sourceIdBuilder.substring(0, sourceIdBuilder.length() - 1);
            this.requester.setListener(this.loadCallback);
            // The remaining count is set before any load starts, so early results count down from
            // the full total.
            this.requester.resetRemaining(total);

            for (int i = 0; i < total; i++) {
                ExpressAdBase adLoader = this.adsByType.valueAt(i);
                if (adLoader != null) {
                    adLoader.setPosId(this.adModel.getPosId());
                    adLoader.setRequestId(this.requestId);
                    adLoader.setRequester(this.requester);
                    adLoader.load();
                }
            }

            // The auction is cut off after the configured timeout even if some sources never
            // answer.
            ThreadUtils.executeWithTimeout(this.requester, SourceConfigUtil.getTimeout(5));
            AdReporter.reportSources("4", sourceIds, this.requestId, this.adModel.getPosId());
        } else {
            // With no source configured the app gets an error and no request is made.
            if (this.listener != null) {
                this.listener.onError(new AdError(40212, "广告配置未获取，请杀掉进程重新进应用尝试"));
            }
        }
    }

}
