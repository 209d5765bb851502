package ad.click.button;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.load.model.AdData;
import ads.mobile.wrap.manager.ConfigManager;
import app.splash.AppContextSource;

/**
 * Sends the SDK's reports (requests, load results, bids, shows, clicks) to the ad server, off the main thread. A
 * report that fails to send is logged and dropped.
 */
public class AdReporter {
    private static final String TAG = "AdReporter";

    public static void send(final String event, final JSONObject fields) {
        ThreadUtils.execute(() -> {
            try {
                fields.put("event", event).put("appId", AppContextSource.getInstance().getAppId());
                ConfigManager.post("/report", fields);
            } catch (Exception e) {
                Logger.error(TAG, event + " report failed: " + e);
            }
        });
    }

    private static JSONArray flags(int... values) {
        JSONArray array = new JSONArray();
        for (int value : values) {
            array.put(value);
        }
        return array;
    }

    /** The sources asked for one request, as "1,2,3". */
    public static void reportSources(String adType, String sourceIds, String requestId, String positionId) {
        try {
            send("sources", new JSONObject().put("adType", adType).put("sourceIds", sourceIds)
                    .put("requestId", requestId).put("positionId", positionId));
        } catch (JSONException ignored) {
        }
    }

    public static void reportRequest(String positionId, String requestId, String adType, int flag1, int flag2, int flag3,
                                     int sourceId, int flag4) {
        try {
            send("request", new JSONObject().put("positionId", positionId).put("requestId", requestId)
                    .put("adType", adType).put("sourceId", sourceId).put("flags", flags(flag1, flag2, flag3, flag4)));
        } catch (JSONException ignored) {
        }
    }

    public static void reportBid(String adType, String sourceIds, String winnerId, String requestId, String positionId,
                                 String token, int price, String result, String reason) {
        try {
            send("bid", new JSONObject().put("adType", adType).put("sourceIds", sourceIds).put("winnerId", winnerId)
                    .put("requestId", requestId).put("positionId", positionId).put("token", token)
                    .put("price", price).put("result", result).put("reason", reason));
        } catch (JSONException ignored) {
        }
    }

    /** status 1 loaded, 2 failed with code and message. */
    public static void reportLoadResult(String positionId, String requestId, String adType, String token, int flag1,
                                        int flag2, int status, int code, String message, int sourceId) {
        try {
            send("loadResult", new JSONObject().put("positionId", positionId).put("requestId", requestId)
                    .put("adType", adType).put("token", token).put("flags", flags(flag1, flag2))
                    .put("status", status).put("code", code).put("message", message).put("sourceId", sourceId));
        } catch (JSONException ignored) {
        }
    }

    public static void reportShow(String adType, String sourceId, String token, String requestId, String reportTag,
                                  int flag) {
        sendEvent("show", adType, sourceId, token, requestId, reportTag, flag);
    }

    public static void reportClick(String adType, String sourceId, String token, String requestId, String reportTag,
                                   int flag) {
        sendEvent("click", adType, sourceId, token, requestId, reportTag, flag);
    }

    private static void sendEvent(String event, String adType, String sourceId, String token, String requestId,
                                  String reportTag, int flag) {
        try {
            send(event, new JSONObject().put("adType", adType).put("sourceId", sourceId).put("token", token)
                    .put("requestId", requestId).put("reportTag", reportTag).put("flags", flags(flag)));
        } catch (JSONException ignored) {
        }
    }

    /** The material (JSON array text) of the native ads a source loaded. */
    public static void reportMaterials(String adType, String token, String sourceId, String positionId,
                                       String requestId, String materials) {
        try {
            send("materials", new JSONObject().put("adType", adType).put("token", token).put("sourceId", sourceId)
                    .put("positionId", positionId).put("requestId", requestId).put("materials", materials));
        } catch (JSONException ignored) {
        }
    }

    /** The own source's load of an ad: loaded 1, failed 0. */
    public static void report(String adType, AdData ad, int loaded) {
        try {
            JSONObject fields = new JSONObject().put("adType", adType).put("loaded", loaded);
            if (ad != null) {
                fields.put("adId", ad.getAdId()).put("requestId", ad.getRequestId()).put("slotId", ad.getSlotId())
                        .put("token", ad.getToken()).put("materialId", ad.getMaterialId());
            }
            send("load", fields);
        } catch (JSONException ignored) {
        }
    }
}
