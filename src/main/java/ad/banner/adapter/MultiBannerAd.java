/*
 * Multi-source banner that exposes one RelativeLayout container and lets AttachStateListener fill
 * adMap with child banners when the container is attached. As TtFeedAdLoader.Callback, it keeps
 * the bid token from onReport and passes it to the winner in onSelected. There the winner is shown
 * and every other child is destroyed and its view removed. onFailed notifies the failure and then
 * tears everything down. adMap, params and container are package-private because
 * AttachStateListener reads and writes them.
 */
package ad.banner.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import ads.mobile.wrap.listener.AdListener;
import ads.mobile.wrap.model.BidReport;
import com.vivo.mobilead.unified.common.AdError2;
import ad.click.button.AdReporter;
import ads.mobile.wrap.util.AdStrategy;
import ads.mobile.wrap.util.TtFeedAdLoader;
import ads.mobile.wrap.util.WinnerRecorder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * description: 多Banner
 */
public class MultiBannerAd extends BannerAdBase implements TtFeedAdLoader.Callback {
    /**
     * Keyed by source id. It is cleared and refilled by AttachStateListener, then read in
     * onSelected and onFailed.
     */
    HashMap<Integer, BannerAdBase> adMap = new HashMap<>(3);
    private BannerAdBase currentAd;
    BannerParams params;
    RelativeLayout container;
    private View.OnAttachStateChangeListener attachListener = new AttachStateListener(this);

    public MultiBannerAd(Activity activity, BannerParams params, AdListener listener) {
        super(activity, params, listener);
        this.params = params;
        container = new RelativeLayout(activity);
        container.addOnAttachStateChangeListener(attachListener);
    }


    /**
     * Removing the listener stops a later attach from building children again. Only currentAd is
     * destroyed here; the other children are destroyed in onSelected or handed to
     * AdStrategy.releaseAll in onFailed.
     */
    @Override
    public void destroy() {
        if (null != container) {
            container.removeAllViews();
            container.removeOnAttachStateChangeListener(attachListener);
        }
        if(null != currentAd){
            currentAd.destroy();
        }
    }

    @Override
    public void onReport(BidReport report) {
        // An empty token in a report does not overwrite an earlier one, so the winner in
        // onSelected gets the last non-empty token.
        if (!TextUtils.isEmpty(report.token)) {
            token = report.token;
        }
        AdReporter.reportBid("2", report.sourceIds, String.valueOf(report.winnerId), report.requestId, report.positionId, report.token, report.price, report.result, report.reason);
    }

    @Override
    public void onSelected(Integer sourceId) {
        WinnerRecorder.record(sourceMap.get(sourceId.intValue()));
        currentAd = adMap.get(sourceId);
        if (null != currentAd) {
            currentAd.setToken(token);
            // Clearing the extend callback stops the winner from reporting further to the loader
            // once it has been chosen.
            currentAd.setExtendCallback(null);
            currentAd.showAd();
            // 展示选中的来源，销毁其余来源
            Iterator<Map.Entry<Integer, BannerAdBase>> iterator = adMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BannerAdBase> entry = iterator.next();
                // The keys are Integer objects, so they are compared through intValue rather than
                // by reference.
                if (sourceId.intValue() != entry.getKey().intValue()) {
                    entry.getValue().destroy();
                    // Losers are destroyed before their views are fetched. For GDT and TT, getView
                    // after the first call only returns their container and does not start a new
                    // load.
                    View view = entry.getValue().getView();
                    if (null != view) {
                        container.removeView(view);
                    }
                }
            }
        } else {
            // A winner id with no entry in adMap takes the same failure path as a missing config.
            onFailed(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onFailed(int code, String message) {
        notifyFailed(new AdError2(message, code));
        // The failure is sent before the children are released and the container is torn down.
        AdStrategy.releaseAll(null, adMap);
        destroy();
    }
}
