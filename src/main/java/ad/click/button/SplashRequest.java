/*
 * Builds and runs one ad request. The setters fill the fields and return this, so they chain after
 * create. run posts the fields as JSON to the "/ad" path through ConfigManager, turns the reply
 * into AdData or an AdError, and calls the listener from inside run on every path, so the listener
 * must be set before running.
 */
package ad.click.button;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.load.model.AdData;
import ad.load.model.AdError;
import ads.mobile.wrap.manager.ConfigManager;

/**
 * One ad request to the ad server: the ads it answers for a position, or the error. Run it off the main thread;
 * the listener hears on that thread.
 */
public class SplashRequest implements Runnable {
    private int requestType;
    private String requestId;
    private String appId;
    private String positionId;
    private String scene;
    private RequestListener listener;

    public static SplashRequest create() {
        return new SplashRequest();
    }

    public SplashRequest setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public SplashRequest setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public SplashRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SplashRequest setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    /** Where the ad will show (e.g. "3": a splash at a start). */
    public SplashRequest setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public SplashRequest setListener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void run() {
        // Taken before the post and stamped on every ad built from the reply.
        long requestTime = System.currentTimeMillis();
        try {
            JSONObject reply = ConfigManager.post("/ad", new JSONObject().put("appId", appId)
                    .put("positionId", positionId).put("requestType", requestType).put("requestId", requestId).put("scene", scene));
            JSONArray ads = reply.optJSONArray("ads");
            // A reply with no code reads as 0 here but as 40218 in the error below, so a reply
            // with neither code nor ads fails with 40218, while {"code":5} fails with 5.
            if (reply.optInt("code") != 0 || ads == null || ads.length() == 0) {
                listener.onFailure(new AdError(reply.optInt("code", 40218), reply.optString("msg", "没有广告"), requestId,
                        String.valueOf(requestType)));
                return;
            }
            List<AdData> result = new ArrayList<>();
            for (int i = 0; i < ads.length(); i++) {
                // Each entry becomes an AdData that carries this request's id and start time.
                result.add(new AdData(ads.getJSONObject(i), requestId, requestTime));
            }
            listener.onSuccess(result);
        } catch (Exception e) {
            // Any exception fails with 40210 plus its message: a failed post, bad JSON, or an
            // entry that is not an object. If onSuccess itself throws, the listener also gets
            // onFailure.
            listener.onFailure(new AdError(40210, "网络请求失败: " + e.getMessage(), requestId, String.valueOf(requestType)));
        }
    }

    /**
     * Called on the thread that runs the request.
     */
    public interface RequestListener {
        void onSuccess(List<AdData> ads);

        void onFailure(AdError error);
    }
}
