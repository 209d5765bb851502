package c.f.e.splash;

import android.app.Activity;
import android.view.ViewGroup;

import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ad.splash.SplashAdListener;
import ads.mobile.wrap.BaseAdWrap;

/**
 * One source's splash of a request, or the request itself (SplashManager). state: 0 loading, 1 presented, 2
 * failed. From BaseAdWrap: positionId (this source's position), requestId (the request's), token (the winner's),
 * reportTag (the position the host asked for) and the auction its answer goes to.
 */
public abstract class SplashAdBase extends BaseAdWrap {
    int state;

    public SplashAdBase(Activity activity, ViewGroup container, SplashConfig config, SplashAdListener listener) {
        // Only the placement goes to BaseAdWrap; subclasses keep the container and listener
        // themselves.
        super(activity, config.getPlacementId(), null);
    }

    public abstract void load();

    /** This source won: its ad goes on screen. */
    public void show() {
        // A source that does not override attachView shows nothing.
        attachView();
    }

    /** Puts the loaded ad's view in the container. */
    public void attachView() {
    }

    /** Tells the auction what the source answered, and reports it. */
    void answer(Integer sourceId, boolean success, int code, String message) {
        AdResult result = new AdResult();
        result.setSourceId(sourceId);
        result.setSuccess(success);
        result.setCode(code);
        result.setMessage(message);
        notifyResult(result);
        // The load result is 1 for success and 2 for failure.
        AdReporter.reportLoadResult(positionId, requestId, "3", token, 0, 1, success ? 1 : 2, code, message, sourceId);
    }
}
