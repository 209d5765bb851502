/*
 * GDT banner adapter around UnifiedBannerView. On its first call, getView creates the view,
 * resolves the refresh interval, reports the request and starts loading. It always returns a
 * RelativeLayout container that stays empty until showAd adds the ad view at a size derived from
 * the screen.
 */
package ad.banner.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import ad.click.button.constant.AdConstants;
import ads.mobile.wrap.listener.AdListener;
import ads.mobile.wrap.manager.ConfigManager;
import com.vivo.mobilead.unified.common.AdError2;
import ad.click.button.AdReporter;
import ads.mobile.wrap.util.ScreenUtil;

import com.qq.e.ads.banner2.UnifiedBannerView;

public class GdtBannerAd extends BannerAdBase {
    private UnifiedBannerView adView;
    private boolean loadStarted = false;
    private int refreshInterval;// 轮播时间间隔，不大于0时取配置的默认轮播时间
    private RelativeLayout container;


    public GdtBannerAd(Activity activity,BannerParams params, AdListener listener) {
        super(activity,params, listener);
        refreshInterval = params.getRefreshInterval();
        container = new RelativeLayout(activity);
    }

    @Override
    public void destroy() {
        // The container is cleared too, so the ad view does not stay attached after the ad is
        // destroyed.
        super.destroy();
        if (null != adView) {
            adView.destroy();
        }
        if (null != container) {
            container.removeAllViews();
        }
    }

    @Override
    public View getView() {
        // getView is called again, for example by MultiBannerAd.onSelected on sources that lost.
        // loadStarted keeps that to a single request.
        if(!loadStarted){
            loadStarted = true;
            adView = new UnifiedBannerView(activity, positionId, new GdtBannerListener(this));
            //设置广告轮播时间
            refreshInterval = (refreshInterval) > 0 ? refreshInterval : ConfigManager.getInstance().getBannerRefreshInterval();
            adView.setRefresh(refreshInterval);
            AdReporter.reportRequest(positionId, requestId, "2", 1, 0, 1, AdConstants.AdSourceId.GDT, 1);
            adView.loadAD();
        }
        return container;
    }

    @Override
    public void showAd() {
        // adView exists only after getView has run once, so showAd before any getView fails with
        // 402116.
        if(null!=container&&null!=adView){
            notifyReady();
            // 按屏幕短边计算横幅宽高
            int width = Math.min(ScreenUtil.getScreenWidth(),ScreenUtil.getScreenHeight());
            // The width is the short side of the screen and the height keeps a 108:17 ratio. For
            // example, a short side of 1080 gives round(1080*17/108) = 170.
            int height = Math.round(((float)width * 17)/108);
            container.addView(adView, new RelativeLayout.LayoutParams(width, height));
        }else{
            notifyFailed(new AdError2("暂无广告，请重试", 402116));
        }
    }

}
