package ad.click.button;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.load.model.AdData;
import ad.load.model.AdError;
import ads.mobile.wrap.manager.ConfigManager;
import app.ad.sdk.report.ReportRecord;
import app.ad.sdk.report.ReportStore;
import app.splash.AppContextSource;

/**
 * Sends the SDK's reports (requests, load results, bids, shows, clicks) to the ad server, off the main thread. A
 * report that fails to send is logged and kept (ReportStore) for the SDK's next start.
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
                ReportStore.getInstance().add(new ReportRecord(event, fields));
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

    private static JSONObject adFields(String adType, AdData ad) throws JSONException {
        JSONObject fields = new JSONObject().put("adType", adType);
        if (ad != null) {
            fields.put("adId", ad.getAdId()).put("requestId", ad.getRequestId()).put("slotId", ad.getSlotId())
                    .put("token", ad.getToken()).put("materialId", ad.getMaterialId());
        }
        return fields;
    }

    /** A request, with the screen orientation the splash is shown in. */
    public static void reportRequest(String positionId, String requestId, String adType, int flag1, int flag2,
                                     int flag3, int sourceId, int flag4, int orientation) {
        try {
            send("request", new JSONObject().put("positionId", positionId).put("requestId", requestId)
                    .put("adType", adType).put("sourceId", sourceId).put("flags", flags(flag1, flag2, flag3, flag4))
                    .put("orientation", orientation));
        } catch (JSONException ignored) {
        }
    }

    /** The times of a request's stages (a JSON object), with the winning source and the ad shown. */
    public static void reportStages(String adType, String stages, int type, AdData ad) {
        try {
            send("stages", adFields(adType, ad).put("type", type).put("stages", stages));
        } catch (JSONException ignored) {
        }
    }

    /** A click on the own ad: where (x, y in a view of width by height), custom or not, on the edge or not. */
    public static void report(AdData ad, boolean custom, int width, int height, int x, int y, String adType,
                              String placementId, String mediaId, int flag, boolean edge) {
        try {
            send("adClick", adFields(adType, ad).put("custom", custom).put("width", width).put("height", height)
                    .put("x", x).put("y", y).put("placementId", placementId).put("mediaId", mediaId)
                    .put("flags", flags(flag)).put("edge", edge));
        } catch (JSONException ignored) {
        }
    }

    /** The end of a splash, with the last touch (zero when it ended by touch). */
    public static void report(AdData ad, String adSpaceId, double x, double z, double y) {
        try {
            send("splashOver", adFields("3", ad).put("adSpaceId", adSpaceId).put("x", x).put("y", y).put("z", z));
        } catch (JSONException ignored) {
        }
    }

    public static void reportError(AdError error, String appId, String positionId, String adType, int type,
                                   int flag1, int flag2, int flag3, int sourceId, int flag4) {
        try {
            send("error", new JSONObject().put("error", error.toJson()).put("reportAppId", appId)
                    .put("positionId", positionId).put("adType", adType).put("type", type).put("sourceId", sourceId)
                    .put("flags", flags(flag1, flag2, flag3, flag4)));
        } catch (JSONException ignored) {
        }
    }
}
