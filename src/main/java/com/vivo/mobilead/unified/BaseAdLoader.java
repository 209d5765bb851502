package com.vivo.mobilead.unified;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.mobilead.unified.common.RequestState;
import com.vivo.mobilead.unified.common.listener.LoaderListener;
import com.vivo.mobilead.unified.core.AdParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ad.click.button.SplashRequest;
import ad.click.button.ThreadUtils;
import ad.click.button.constant.AdConstants;
import ad.load.model.AdData;
import ad.load.model.AdError;
import ads.mobile.wrap.listener.ExtendCallback;
import app.splash.AppContextSource;
import sdk.ads.engine.util.TaskExecutor;

/**
 * Loads an ad of the own source: asks the ad server for the position's ads, loads the first one's material
 * (doLoad) and, when that fails, the next one in the time left; the result goes to the result callback (the
 * auction), the ad to onAdLoaded, a failure to onError (once). Reports the load to the ad server.
 */
public abstract class BaseAdLoader implements LoaderListener {
    public final Context context;
    public final AdParams adParams;
    public AdData adData;
    /**
     * One id per loader: every request and report from this loader sends the same id.
     */
    public String requestId = UUID.randomUUID().toString();
    /** Names of the sources, shown when one wins (none are named by default). */
    public final SparseArray<String> sourceNames = new SparseArray<>();
    public Object interactionListener;
    /** The price the app offers for a bidding ad; 0 when it offers none. */
    public int bidPrice;
    public String materialUrl;
    /** What a request's state reads of its loader. */
    public final Integer sourceId = AdConstants.AdSourceId.OWN;
    public boolean reported;
    public long timeoutMillis;
    public final Dispatcher dispatcher = new Dispatcher();
    private ExtendCallback resultCallback;
    private long loadStart;
    /** The ads of the request still to try, and the request's state. */
    private List<AdData> pendingAds = new ArrayList<>();
    private RequestState requestState;

    public BaseAdLoader(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        // A timeout of 0 or less in the params means 5000 ms.
        timeoutMillis = adParams.getTimeoutMillis() > 0 ? adParams.getTimeoutMillis() : 5000;
    }

    public void setResultCallback(ExtendCallback callback) {
        resultCallback = callback;
    }

    /** Asks the ad server for up to adCount ads of the position; each ad's material gets retryCount tries in all. */
    protected void requestAd(int adCount, int retryCount) {
        final RequestState state = new RequestState(this);
        // A new request can report a result again.
        reported = false;
        ThreadUtils.execute(SplashRequest.create().setRequestType(getAdType()).setRequestId(requestId)
                .setAppId(AppContextSource.getInstance().getAppId()).setPositionId(adParams.getPosId())
                .setListener(new SplashRequest.RequestListener() {
                    @Override
                    public void onSuccess(List<AdData> ads) {
                        // Keeps the first max(adCount, 1) ads, or fewer if the server sent fewer:
                        // 5 ads with adCount 3 keep 3.
                        List<AdData> first = ads.subList(0, Math.min(ads.size(), Math.max(adCount, 1)));
                        List<AdData> pending = new ArrayList<>();
                        // Repeats the list once per try: adCount 3 and retryCount 2 give a, b, c,
                        // a, b, c.
                        for (int i = 0; i < Math.max(retryCount, 1); i++) {
                            pending.addAll(first);
                        }
                        // The list and the state are set together before the first load, so
                        // onError sees both.
                        TaskExecutor.getInstance().post(() -> {
                            pendingAds = pending;
                            requestState = state;
                            dispatcher.retry(pending, timeoutMillis);
                        });
                    }

                    @Override
                    public void onFailure(AdError error) {
                        state.fail(error.getCode(), error.getMessage());
                    }
                }));
    }

    /** Loads the ad's material within timeout ms; false when it cannot start. */
    protected abstract boolean doLoad(long timeout);

    protected abstract int getAdType();

    protected abstract String getSourceCode();

    @Override
    public void onSuccess(AdData ad) {
        onAdLoaded(ad);
    }

    /** The ad and its material are here. */
    public void onAdLoaded(AdData ad) {
        // Marks the result as given, so a later onError stops retrying.
        reported = true;
        AdResult result = new AdResult();
        result.setSourceId(sourceId);
        result.setSuccess(true);
        result.setToken(ad.getToken());
        notifyResult(result);
    }

    /** Loading failed: the next pending ad gets the time left, else the result is a failure. */
    @Override
    public void onError(AdError error) {
        // Before a result is given, and while ads remain, the request's state decides whether to
        // retry.
        if (!reported && requestState != null && !pendingAds.isEmpty()) {
            requestState.retryOrFail(pendingAds, error);
            return;
        }
        reported = true;
        AdResult result = new AdResult();
        result.setSourceId(sourceId);
        result.setSuccess(false);
        result.setCode(error.getCode());
        result.setMessage(error.getMessage());
        notifyResult(result);
    }

    private void notifyResult(AdResult result) {
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    public void startLoad() {
        loadStart = System.currentTimeMillis();
    }

    /** The ad is shown in its view: the load is reported with its time. */
    public void finishLoad() {
        // Time in ms since startLoad; startLoad must run first, or the time is counted from 0.
        report(adData, "1", String.valueOf(System.currentTimeMillis() - loadStart));
    }

    public void reportFailure(AdError error) {
        AdReporter.reportLoad(String.valueOf(getAdType()), adData, 0);
    }

    /** A bidding ad is shown only for a price the app offers. */
    public boolean canShow(AdData ad, int price) {
        // An offer of 0 or less never shows; an ad priced 100 shows for an offer of 100 but not
        // 99.
        return price > 0 && price >= ad.getPrice();
    }

    public void reportState(AdData ad, int state, int price, int flag) {
        // The detail reads price:flag, for example "120:1".
        report(ad, String.valueOf(state), price + ":" + flag);
    }

    /** Sends the state of this loader's request (code) with a detail to the ad server. */
    public void report(AdData ad, String code, String detail) {
        try {
            JSONObject fields = new JSONObject().put("adType", getAdType()).put("code", code).put("detail", detail)
                    .put("requestId", requestId).put("positionId", adParams.getPosId());
            // Without an ad, the report carries no adId or token.
            if (ad != null) {
                fields.put("adId", ad.getAdId()).put("token", ad.getToken());
            }
            AdReporter.send("state", fields);
        } catch (JSONException ignored) {
        }
    }

    /** Where a request's failures and retries go. */
    public class Dispatcher {

        public void fail(AdError error) {
            // With the list empty, onError reports the failure instead of retrying.
            pendingAds.clear();
            onError(error);
        }

        /** Loads the first pending ad in the time left; none left or no time, the request fails. */
        public void retry(List<AdData> pending, long remainingMillis) {
            // The request fails here once the list runs out.
            if (pending.isEmpty() || remainingMillis <= 0) {
                fail(new AdError(402110, "素材加载超时"));
                return;
            }
            // remove takes from the same list pendingAds holds, so each try shrinks it.
            adData = pending.remove(0);
            doLoad(remainingMillis);
        }
    }
}
