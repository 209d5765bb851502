/*
 * Public entry for a banner request. The constructor accepts only a non-null context, listener and
 * params with a non-empty position id, then wraps the listener in SafeAdListener. If the SDK is
 * not initialized, it fails through that listener and reports a parameter error. Otherwise it
 * builds a SingleBannerAd or a MultiBannerAd, depending on AdStrategy.isSingleSource. On invalid
 * input it sends a failure when a listener exists, plus one ParamErrorReporter call per missing
 * context, params or listener. destroy and getAdView both handle the case where construction
 * stopped before adImpl was set.
 */
package ad.banner.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import ads.mobile.wrap.listener.AdListener;
import ads.mobile.wrap.listener.SafeAdListener;
import app.splash.AppContextSource;
import com.vivo.mobilead.unified.common.AdError2;
import ads.mobile.wrap.util.AdStrategy;
import ads.mobile.wrap.util.ParamErrorReporter;
import ad.click.button.Logger;

/**
 * description: 横幅广告加载入口
 */
public class BannerAdLoader {
    private static final String TAG = "VivoBannerAd";
    private String posId;//广告位id
    private String packageName;//发起请求的包名
    private BannerAdBase adImpl;

    public BannerAdLoader(Activity context, BannerParams params, AdListener listener) {
        // Defaults of "" let the error reports below run even when context or params is null.
        posId = params == null ? "" : params.getPositionId();
        packageName = context == null ? "" : context.getPackageName();
        if(null != context  && null != listener && null != params && !TextUtils.isEmpty(params.getPositionId())){
            AdListener errPostListener = new SafeAdListener(listener);
            if (!AppContextSource.getInstance().isInitialized()) {
                errPostListener.onAdFailed(new AdError2("请先初始化SDK再请求广告", 402111));
                ParamErrorReporter.report(posId, packageName, "1000004", "1", "0", "3");
                return;
            }

            if (AdStrategy.isSingleSource()) {
                adImpl = new SingleBannerAd(context, params, errPostListener);
            } else {
                adImpl = new MultiBannerAd(context, params, errPostListener);
                // The config request is only started on the multi-source path. AttachStateListener
                // reads the source map later, on attach.
                AppContextSource.getInstance().requestConfig();
            }
        }else{
            Logger.error(TAG, "context or adParams or listener cannot null");
            // errPostListener stays null only when listener is null, which is what the check at
            // the end reports.
            AdListener errPostListener = null;
            if (null != listener) {
                errPostListener = new SafeAdListener(listener);
                errPostListener.onAdFailed(
                        new AdError2("初始化参数传入有问题，请检查对应参数是否传入正确", 40211));
            }

            // When params are present but the position id is empty, none of these three reports
            // fire; only the onAdFailed call above does.
            if (null == context) {
                ParamErrorReporter.report(posId, packageName, "1000000", "1", "0", "3");
            }
            if (null == params) {
                ParamErrorReporter.report(posId, packageName, "1000002", "1", "0", "3");
            }
            if (null == errPostListener) {
                ParamErrorReporter.report(posId, packageName, "1000001", "1", "0", "3");
            }
        }
    }

    /**
     * adImpl is null when the constructor returned early, and this method then does nothing.
     */
    public void destroy(){
        if (null != adImpl) {
            adImpl.destroy();
        }
    }

    /**
     * Both SingleBannerAd and MultiBannerAd return a field here, so calling getView twice gives
     * the same view.
     */
    public View getAdView() {
        if (null != adImpl && null != adImpl.getView()) {
            return adImpl.getView();
        } else {
            // The empty FrameLayout lets callers add a non-null view even when construction
            // failed. The result is null only when there is no app context.
            if (null != AppContextSource.getInstance().getContext()) {
                return new FrameLayout(AppContextSource.getInstance().getContext());
            } else {
                return null;
            }
        }
    }

}
