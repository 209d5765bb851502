package ad.click.button;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.load.model.AdData;
import core.ad.common.report.ReportEvent;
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

    /** The ids of a shown video ad, for the reports of what happens to its video. */
    private static JSONObject videoFields(AdData ad, String sourceId) throws JSONException {
        return new JSONObject().put("adId", ad.getAdId()).put("requestId", ad.getRequestId())
                .put("token", ad.getToken()).put("sourceId", sourceId);
    }

    /** The video started; src is the source that showed it. */
    public static void reportVideoStart(AdData ad, String sourceId, String slotId, String src) {
        try {
            send("videoStart", videoFields(ad, sourceId).put("slotId", slotId).put("src", src));
        } catch (JSONException ignored) {
        }
    }

    /** The video failed: type 1 the player failed, 2 it stalled. */
    public static void reportVideoError(AdData ad, int type, String sourceId, String slotId) {
        try {
            send("videoError", videoFields(ad, sourceId).put("slotId", slotId).put("type", type));
        } catch (JSONException ignored) {
        }
    }

    /** The player left the video (closed it, or went to its page). */
    public static void reportVideoExit(AdData ad, String sourceId) {
        try {
            send("videoExit", videoFields(ad, sourceId));
        } catch (JSONException ignored) {
        }
    }

    /** The player used an interactive part of the ad (type 2: clicked it). */
    public static void reportInteraction(AdData ad, String type, String sourceId, String extra) {
        try {
            send("interaction", videoFields(ad, sourceId).put("type", type).put("extra", extra));
        } catch (JSONException ignored) {
        }
    }

    public static void reportEvent(AdData ad, ReportEvent.Type type, String sourceId) {
        try {
            send("event", videoFields(ad, sourceId).put("type", type.name()));
        } catch (JSONException ignored) {
        }
    }
}
