/*
 * Runs one SplashAd for a single source and adapts it to SplashAdBase. The constructor wraps the
 * host listener in a ForwardingListener, which moves the inherited state as events arrive, and
 * load only starts the ad while that state is still 0. attachView then hands the loaded ad data to
 * the request's timing report before showing the ad.
 */
package c.f.e.splash;

import android.app.Activity;
import android.view.ViewGroup;

import c.f.e.splash.report.AdReport;
import c.f.e.splash.report.ReportManager;
import ad.splash.SplashAd;
import ad.splash.SplashAdListener;

/**
 * SDK使用容器
 */

public class SdkSplash extends SplashAdBase {
    static final  String TAG = "l";

    SplashAd loader;
    private SplashConfig config;
    public SdkSplash(Activity activity, ViewGroup container, ViewGroup secondContainer, SplashConfig config, SplashAdListener listener) {
        super(activity, container, config, listener);

        this.config = config;

        loader = new SplashAd(activity, container, secondContainer, config, new ForwardingListener(this, listener));
    }

    @Override
    public void load() {

        if (config != null) {
            // Timestamps this stage in the request's timing report; nothing is recorded when no
            // report is registered for the id.
            ReportManager.getInstance().recordTime(config.getRequestId(), "sdkload:stage2");
        }

        if (loader != null && state == 0) {
            loader.load();
            loader.setCallback(new StopCallback(this));
            // The own ad's result goes on to the auction this splash answers.
            loader.setResultCallback(this::notifyResult);
        }
    }

    @Override
    public void attachView() {
        AdReport report = ReportManager.getInstance().getReport(config.getRequestId());
        if (report != null) {
            report.setAdInfo(loader.getAdData());
        }
        loader.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        loader.destroy();
    }


}
