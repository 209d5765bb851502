/*
 * When the container of a MultiBannerAd is attached to a window while it is still empty, this
 * listener builds the child banners for one multi-source request. It reads the source map for the
 * position, stores it on the owner, and creates one child per configured source: OWN whenever it
 * is configured, TT and GDT only when their SDK is available. All children share one
 * TtFeedAdLoader, which reports back to the owner through its callback. Each child's view goes
 * into the owner's container, and the source list is reported. Missing config, or no child built,
 * ends in owner.onFailed.
 */
package ad.banner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import sdk.ads.base.model.Bidder;
import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;
import sdk.ads.engine.util.TaskExecutor;
import ads.mobile.wrap.util.SdkAvailability;
import ads.mobile.wrap.util.SourceConfigUtil;
import ads.mobile.wrap.util.TtFeedAdLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class AttachStateListener implements View.OnAttachStateChangeListener {
    final MultiBannerAd owner;

    AttachStateListener(MultiBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The guard relies on child views being present. An attach that finds the container still
        // empty runs the whole setup again, while one that finds children keeps the existing
        // adMap.
        if (owner.container.getChildCount() == 0) { // Banner子任务添加一次
            HashMap<Integer, Bidder> sourceMap = SourceConfigUtil.getSourceMap(owner.params.getPositionId());
            owner.sourceMap = sourceMap;
            // Clearing first keeps children from an earlier pass out of this request's map,
            // because the loader and the selection step below read the whole of adMap.
            owner.adMap.clear();
            StringBuilder sourceIds = new StringBuilder();
            if (sourceMap == null || sourceMap.isEmpty()) {
                owner.onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
                return;
            }
            // OWN gets no SDK availability check, unlike TT and GDT below. Each child takes the
            // positionId of its own Bidder entry and copies only the refresh interval from the
            // outer params.
            if (sourceMap.get(AdConstants.AdSourceId.OWN) != null) {
                BannerParams.Builder paramsBuilder = new BannerParams.Builder(sourceMap.get(AdConstants.AdSourceId.OWN).positionId);
                paramsBuilder.setRefreshInterval(owner.params.getRefreshInterval());
                BannerParams params = paramsBuilder.build();
                OwnBannerAd ownBannerAd = new OwnBannerAd(owner.activity, params, owner.adListener);
                owner.adMap.put(AdConstants.AdSourceId.OWN, ownBannerAd);
                sourceIds.append(AdConstants.AdSourceId.OWN).append(",");
            }
            if (SdkAvailability.isTtAvailable()) {
                if (sourceMap.get(AdConstants.AdSourceId.TT) != null) {
                    BannerParams.Builder paramsBuilder = new BannerParams.Builder(sourceMap.get(AdConstants.AdSourceId.TT).positionId);
                    paramsBuilder.setRefreshInterval(owner.params.getRefreshInterval());
                    BannerParams params = paramsBuilder.build();
                    TtBannerAd ttBannerAd = new TtBannerAd(owner.activity, params, owner.adListener);
                    owner.adMap.put(AdConstants.AdSourceId.TT, ttBannerAd);
                    sourceIds.append(AdConstants.AdSourceId.TT).append(",");
                }
            }
            if (SdkAvailability.isGdtAvailable()) {
                if (sourceMap.get(AdConstants.AdSourceId.GDT) != null) {
                    BannerParams.Builder paramsBuilder = new BannerParams.Builder(sourceMap.get(AdConstants.AdSourceId.GDT).positionId);
                    paramsBuilder.setRefreshInterval(owner.params.getRefreshInterval());
                    BannerParams params = paramsBuilder.build();
                    GdtBannerAd gdtBannerAd = new GdtBannerAd(owner.activity, params, owner.adListener);
                    owner.adMap.put(AdConstants.AdSourceId.GDT, gdtBannerAd);
                    sourceIds.append(AdConstants.AdSourceId.GDT).append(",");
                }
            }

            // adMap can stay empty when the config names only sources whose SDK is unavailable, so
            // that case fails the same way as a missing config.
            if (owner.adMap.size() > 0) {
                // The loader holds the same adMap instance the owner later reads in onSelected. It
                // is posted before any child view is added, so its delayed run is counted from
                // this point. The delay is SourceConfigUtil.getTimeout(3) milliseconds.
                TtFeedAdLoader feedAdLoader = new TtFeedAdLoader<>(sourceMap, owner.adMap, owner.requestId, owner.params.getPositionId());
                feedAdLoader.setCallback(owner);
                TaskExecutor.getInstance().getHandler().postDelayed(feedAdLoader, SourceConfigUtil.getTimeout(3).longValue());
                Iterator<Map.Entry<Integer, BannerAdBase>> iterator = owner.adMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, BannerAdBase> entry = iterator.next();
                    BannerAdBase banner = entry.getValue();
                    // A null entry is skipped, so it gets no callback, request id or view.
                    if (banner == null) continue;
                    // Each child reports to the shared loader until MultiBannerAd.onSelected sets
                    // the winner's callback back to null.
                    banner.setExtendCallback(feedAdLoader);
                    banner.setRequestId(owner.requestId);

                    banner.setParentPositionId(owner.params.getPositionId());
                    // For GdtBannerAd and TtBannerAd, the first getView call starts their ad
                    // request, so adding the views here is what sends those loads.
                    View bannerView = banner.getView();
                    if (null != bannerView) {
                        owner.container.addView(bannerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
                // Removes the trailing comma; sourceIds is not empty, since at least one source was
                // added.
                AdReporter.reportSources("2", sourceIds.substring(0, sourceIds.length() - 1), owner.requestId, owner.params.getPositionId());
            } else {
                owner.onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
            }
        }
    }

    /**
     * Nothing is undone on detach. Cleanup happens in MultiBannerAd.destroy, which also removes
     * this listener.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
