package ads.mobile.engine.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.banner.adapter.BannerParams;
import ads.mobile.wrap.listener.ExtendCallback;
import app.banner.impl.BannerAdImp;

/**
 * The own banner: a view that loads an ad of the position as soon as it is made, shows it once render() is called,
 * and loads the next one at the refresh interval while it is attached.
 */
public class BannerAdView extends FrameLayout {
    private final BannerAdImp banner;

    /**
     * Loading starts here in the constructor. render() only shows what has been loaded.
     */
    public BannerAdView(Activity activity, BannerParams params, BannerViewListener listener) {
        super(activity);
        banner = new BannerAdImp(activity, this, params.getPositionId(), params.getRefreshInterval(), listener);
        banner.load();
    }

    public void render() {
        banner.render();
    }

    public void destroy() {
        banner.destroy();
    }

    public void setExtendCallback(ExtendCallback callback) {
        banner.setReportListener(callback);
    }

    public void setReqId(String requestId) {
        banner.setRequestId(requestId);
    }

    /**
     * super runs first; then the banner hears every focus change of this view's window.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        banner.setWindowFocus(hasWindowFocus);
    }
}
