/*
 * Loads a splash ad through the KsAdSDK load manager and shows it in the given container. load
 * reports a request, builds a KsScene from the numeric positionId and hands loadListener to the
 * SDK; an unavailable SDK or any exception on that path ends in notifyResult with code 402130. The
 * two listener objects receive this host and read its package-private fields. attachView adds
 * splashView when it is set, and destroy clears adListener so interaction callbacks stop
 * forwarding.
 */
package c.f.e.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.splash.SplashAdListener;
import ads.mobile.wrap.manager.ConfigManager;
import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ads.mobile.wrap.util.SdkAvailability;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashAd extends SplashAdBase {
    /**
     * Package-private so the listener classes can read and use these fields.
     */
    KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener;
    private KsLoadManager.SplashScreenAdListener loadListener;
    SplashAdListener adListener;
    private ViewGroup container;
    View splashView;

    public KsSplashAd(Activity activity, ViewGroup container, SplashConfig config, SplashAdListener listener) {
        super(activity, container, config, listener);
        this.loadListener = new KsSplashLoadListener(this);
        this.interactionListener = new KsSplashInteractionListener(this);
        this.adListener = listener;
        this.container = container;
    }

    @Override
    public void load() {
        // Fails at once with the same result the catch block builds, so callers see one failure
        // shape.
        if (!SdkAvailability.isKsAvailable()) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.KS);
            result.setCode(402130);
            result.setMessage("暂无广告，请重试");
            result.setSuccess(false);
            notifyResult(result);
            return;
        }
        try {
            // The request is reported before positionId is parsed, so a non-numeric positionId still leaves
            // a request record followed by a failure.
            AdReporter.reportRequest(this.positionId, this.requestId, "3", 1, 0, 1, AdConstants.AdSourceId.KS, 1, ConfigManager.getInstance().getInt("splash_orientation_key", 1));
            // Long.parseLong throws NumberFormatException for an empty or non-numeric positionId, which
            // lands in the catch below.
            KsScene scene = new KsScene.Builder(Long.parseLong(this.positionId)).build();
            // The outcome arrives later through loadListener, not as a return value.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, this.loadListener);
        } catch (Exception e) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.KS);
            result.setCode(402130);
            result.setMessage("暂无广告，请重试");
            result.setSuccess(false);
            notifyResult(result);
        }
    }

    @Override
    public void attachView() {
        View view = this.splashView;
        if (view != null) {
            // The ad fills the container.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Call once per ad: adding a view that already has a parent throws
            // IllegalStateException.
            this.container.addView(this.splashView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after super.destroy(); the interaction listener null-checks this field before
        // forwarding.
        this.adListener = null;
    }
}
