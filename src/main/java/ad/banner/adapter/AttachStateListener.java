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
        // The empty-container check keeps repeat attaches from building sub-ads again; it still
        // runs again if the container was emptied, for example by destroy.
        if (owner.container.getChildCount() == 0) { // Banner子任务添加一次
            HashMap map = SourceConfigUtil.getSourceMap(owner.params.getPositionId());
            owner.sourceMap = map;
            // Cleared before the empty-config check, so an earlier set of sources never survives a
            // rebuild.
            owner.adMap.clear();
            StringBuilder builder = new StringBuilder();
            if (map == null || map.isEmpty()) {
                owner.onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
                return;
            }
            // OWN needs no SDK check, unlike TT and GDT, which are also skipped when their SDK is
            // not present.
            if (map.get(AdConstants.AdSourceId.OWN) != null) {
                // Each sub-ad uses the source's own position id but keeps the caller's refresh
                // interval.
                BannerParams.Builder parBuilder = new BannerParams.Builder(((Bidder) map.get(AdConstants.AdSourceId.OWN)).positionId);
                parBuilder.setRefreshInterval(owner.params.getRefreshInterval());
                BannerParams params = parBuilder.build();
                OwnBannerAd ownBannerAd = new OwnBannerAd(owner.activity, params, owner.adListener);
                owner.adMap.put(AdConstants.AdSourceId.OWN, ownBannerAd);
                builder.append(AdConstants.AdSourceId.OWN).append(",");
            }
            if (SdkAvailability.isTtAvailable()) {
                if (map.get(AdConstants.AdSourceId.TT) != null) {
                    BannerParams.Builder parBuilder = new BannerParams.Builder(((Bidder) map.get(AdConstants.AdSourceId.TT)).positionId);
                    parBuilder.setRefreshInterval(owner.params.getRefreshInterval());
                    BannerParams params = parBuilder.build();
                    TtBannerAd ttBannerAd = new TtBannerAd(owner.activity, params, owner.adListener);
                    owner.adMap.put(AdConstants.AdSourceId.TT, ttBannerAd);
                    builder.append(AdConstants.AdSourceId.TT).append(",");
                }
            }
            if (SdkAvailability.isGdtAvailable()) {
                if (map.get(AdConstants.AdSourceId.GDT) != null) {
                    BannerParams.Builder parBuilder = new BannerParams.Builder(((Bidder) map.get(AdConstants.AdSourceId.GDT)).positionId);
                    parBuilder.setRefreshInterval(owner.params.getRefreshInterval());
                    BannerParams params = parBuilder.build();
                    GdtBannerAd gdtBannerAd = new GdtBannerAd(owner.activity, params, owner.adListener);
                    owner.adMap.put(AdConstants.AdSourceId.GDT, gdtBannerAd);
                    builder.append(AdConstants.AdSourceId.GDT).append(",");
                }
            }

            if (owner.adMap.size() > 0) {
                // The loader gets the same request id that each sub-ad receives below, and reports
                // the outcome back to owner through onSelected, onFailed and onReport.
                TtFeedAdLoader feedAdLoader = new TtFeedAdLoader<>(map, owner.adMap, owner.requestId, owner.params.getPositionId());
                feedAdLoader.setCallback(owner);
                // The loader is posted before the sub-ads start loading, so the timeout counts
                // from here.
                TaskExecutor.getInstance().getHandler().postDelayed(feedAdLoader, SourceConfigUtil.getTimeout(3).longValue());
                Iterator<Map.Entry<Integer, BannerAdBase>> iterator = owner.adMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, BannerAdBase> entry = iterator.next();
                    BannerAdBase mBanner = entry.getValue();
                    if (mBanner == null) continue;
                    mBanner.setExtendCallback(feedAdLoader);
                    mBanner.setRequestId(owner.requestId);

                    mBanner.setParentPositionId(owner.params.getPositionId());
                    // Calling getView is what starts loading for GDT and TT, so this loop starts
                    // every request.
                    View bannerView = mBanner.getView();
                    if (null != bannerView) {
                        owner.container.addView(bannerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
                // Removes the trailing comma; builder is not empty, since at least one source was
                // added.
                AdReporter.reportSources("2", builder.substring(0, builder.length() - 1), owner.requestId, owner.params.getPositionId());
            } else {
                owner.onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
