/*
 * load reports the request and fetches only, so the GDT SDK puts nothing on screen until
 * attachView calls showAd with the container through SplashAdBase.show. The object is itself the
 * SDK's SplashADListener. onNoAD and onADLoaded answer the auction through answer, with GDT's
 * error codes mapped to the SDK's own, and the presentation callbacks forward to the host
 * listener, which destroy clears.
 */
package c.f.e.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;

import ad.click.button.AdReporter;
import ad.click.button.constant.AdConstants;
import ad.splash.SplashAdListener;

/**
 * GDT splash source: fetches a splash ad through the GDT SDK, shows it in the container when it wins, and passes
 * its present, click and dismiss to the host, reporting show and click.
 */
public class GdtSplashAd extends SplashAdBase implements SplashADListener {
    private final ViewGroup container;
    private SplashAdListener adListener;
    private SplashAD splashAD;

    public GdtSplashAd(Activity activity, ViewGroup container, SplashConfig config, SplashAdListener listener) {
        super(activity, container, config, listener);
        this.container = container;
        this.adListener = listener;
    }

    @Override
    public void load() {
        AdReporter.reportRequest(positionId, requestId, "3", 1, 0, 1, AdConstants.AdSourceId.GDT, 1);
        // Passing this as the listener routes every GDT callback below to this object.
        splashAD = new SplashAD(activity, positionId, this);
        splashAD.fetchAdOnly();
    }

    @Override
    public void attachView() {
        // splashAD is created only in load, so load must come first.
        splashAD.showAd(container);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Once cleared, the callbacks below skip the host, but their show and click reports still
        // go out.
        adListener = null;
    }

    @Override
    public void onNoAD(AdError error) {
        // GDT's code is converted before the auction and the load report see it.
        answer(AdConstants.AdSourceId.GDT, false, ErrorCodeMapper.convertGdtCode(error.getErrorCode()),
                error.getErrorMsg());
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // A success answers with code 0 and an empty message.
        answer(AdConstants.AdSourceId.GDT, true, 0, "");
    }

    @Override
    public void onADPresent() {
        if (adListener != null) {
            adListener.onADPresent();
        }
        // The show is reported after the host is told, and it is reported even when destroy has
        // cleared the listener.
        AdReporter.reportShow("3", String.valueOf(AdConstants.AdSourceId.GDT), token, requestId, reportTag, 0);
    }

    @Override
    public void onADClicked() {
        if (adListener != null) {
            adListener.onADClicked();
        }
        AdReporter.reportClick("3", String.valueOf(AdConstants.AdSourceId.GDT), token, requestId, reportTag, 0);
    }

    @Override
    public void onADDismissed() {
        if (adListener != null) {
            adListener.onADDismissed();
        }
    }
}
