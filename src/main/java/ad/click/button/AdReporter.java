package ad.click.button;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.load.model.AdData;
import ad.load.model.AdError;
import core.ad.common.report.ReportEvent;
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

    /**
     * event and appId are put into fields on the worker thread, so the caller's object changes
     * after send returns. A same-named key in fields is overwritten.
     */
    public static void send(final String event, final JSONObject fields) {
        ThreadUtils.execute(() -> {
            try {
                fields.put("event", event).put("appId", AppContextSource.getInstance().getAppId());
                ConfigManager.post("/report", fields);
            } catch (Exception e) {
                Logger.error(TAG, event + " report failed: " + e);
                // The record holds fields with whatever was put before the failure.
                ReportStore.getInstance().add(new ReportRecord(event, fields));
            }
        });
    }

    /**
     * Keeps the order given. No values give an empty array.
     */
    private static JSONArray flags(int... values) {
        JSONArray array = new JSONArray();
        for (int value : values) {
            array.put(value);
        }
        return array;
    }

    /** The sources asked for one request, as "1,2,3". */
    public static void reportSources(String adType, String sourceIds, String requestId, String positionId) {
        // A report whose fields fail to build is dropped here: it is neither sent nor stored. Only
        // send failures are kept.
        try {
            send("sources", new JSONObject().put("adType", adType).put("sourceIds", sourceIds)
                    .put("requestId", requestId).put("positionId", positionId));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends "request" like the overload with orientation. Flags go in the order flag1 to flag4.
     */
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

    /**
     * Sends "click". The four-string overload below sends "videoClick", and the AdData overload
     * sends "adClick".
     */
    public static void reportClick(String adType, String sourceId, String token, String requestId, String reportTag,
                                   int flag) {
        sendEvent("click", adType, sourceId, token, requestId, reportTag, flag);
    }

    /** An event of the ad's video (flag 1: started), with the ids its show and click carry. */
    public static void reportVideoEvent(String adType, String sourceId, String token, String requestId,
                                        String reportTag, int flag) {
        sendEvent("video", adType, sourceId, token, requestId, reportTag, flag);
    }

    /** A click on the area of a video ad that src (a source id) showed. */
    public static void reportClick(String adId, String sourceId, String src, String requestId) {
        sendVideoAdEvent("videoClick", adId, sourceId, src, requestId);
    }

    /** The video of an ad that src (a source id) showed has played (sent once per view). */
    public static void reportVideoPlay(String adId, String requestId, String sourceId, String src) {
        // The parameter order differs from reportClick's: requestId comes second here.
        sendVideoAdEvent("videoPlay", adId, sourceId, src, requestId);
    }

    private static void sendVideoAdEvent(String event, String adId, String sourceId, String src, String requestId) {
        try {
            send(event, new JSONObject().put("adId", adId).put("sourceId", sourceId).put("src", src)
                    .put("requestId", requestId));
        } catch (JSONException ignored) {
        }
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
    public static void reportLoad(String adType, AdData ad, int loaded) {
        // ad may be null; the report then carries only adType and loaded.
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

    /** The ids of a shown ad and where its click leads, for the reports of what happens to it. */
    private static JSONObject adFields(AdData ad, String landingUrl) throws JSONException {
        return new JSONObject().put("adId", ad.getAdId()).put("requestId", ad.getRequestId())
                .put("slotId", ad.getSlotId()).put("token", ad.getToken()).put("landingUrl", landingUrl);
    }

    /** A click on the ad's close or plain click area (area), at x, y. */
    public static void reportSimpleClick(AdData ad, String landingUrl, String sourceCode, int x, int y, int area) {
        try {
            send("simpleClick", adFields(ad, landingUrl).put("sourceCode", sourceCode).put("flags", flags(x, y, area)));
        } catch (JSONException ignored) {
        }
    }

    public static void reportExposure(AdData ad, int count, String landingUrl) {
        try {
            send("exposure", adFields(ad, landingUrl).put("count", count));
        } catch (JSONException ignored) {
        }
    }

    /** Where the shown ad stands on the screen. */
    public static void reportRect(AdData ad, int left, int top, int right, int bottom, String sourceCode,
                                  String landingUrl, int flag) {
        try {
            send("rect", adFields(ad, landingUrl).put("sourceCode", sourceCode)
                    .put("flags", flags(left, top, right, bottom, flag)));
        } catch (JSONException ignored) {
        }
    }

    /** A show event: the touch point (-999 none), then the ad's bounds. */
    public static void reportShowEvent(AdData ad, ReportEvent.Type type, int downX, int downY, int upX, int upY,
                                       int left, int top, int right, int bottom, String landingUrl) {
        try {
            send("event", adFields(ad, landingUrl).put("type", type.name())
                    .put("flags", flags(downX, downY, upX, upY, left, top, right, bottom)));
        } catch (JSONException ignored) {
        }
    }

    /** A click on the ad: where (on screen, in the view), what it opened (action), on which part. */
    public static void reportClick(AdData ad, boolean fromSwipe, int clickX, int clickY, int interestX, int interestY,
                                   String sourceCode, int action, String landingUrl, int area, boolean onButton,
                                   boolean video) {
        try {
            send("adClick", adFields(ad, landingUrl).put("sourceCode", sourceCode).put("action", action)
                    .put("swipe", fromSwipe).put("button", onButton).put("video", video)
                    .put("flags", flags(clickX, clickY, interestX, interestY, area)));
        } catch (JSONException ignored) {
        }
    }

    /** A click event: the touch point, then the ad's bounds (-999 where unknown). */
    public static void reportClickEvent(AdData ad, ReportEvent.Type type, int clickX, int clickY, int interestX,
                                        int interestY, String extra, int left, int top, int right, int bottom,
                                        String landingUrl) {
        try {
            send("event", adFields(ad, landingUrl).put("type", type.name()).put("extra", extra)
                    .put("flags", flags(clickX, clickY, interestX, interestY, left, top, right, bottom)));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Unlike adFields(AdData, String), this takes a null ad and then carries only adType.
     */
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
    public static void reportOwnClick(AdData ad, boolean custom, int width, int height, int x, int y, String adType,
                                      String placementId, String mediaId, int flag, boolean edge) {
        // Sends "adClick", like reportClick(AdData, ...), but with the view's size and the point
        // in it.
        try {
            send("adClick", adFields(adType, ad).put("custom", custom).put("width", width).put("height", height)
                    .put("x", x).put("y", y).put("placementId", placementId).put("mediaId", mediaId)
                    .put("flags", flags(flag)).put("edge", edge));
        } catch (JSONException ignored) {
        }
    }

    /** The end of a splash, with the last touch and its pressure (zero when it ended by touch). */
    public static void reportSplashOver(AdData ad, String adSpaceId, double x, double pressure, double y) {
        try {
            // Sent with ad type "3". The arguments come as x, pressure, y; pressure goes out as z.
            send("splashOver", adFields("3", ad).put("adSpaceId", adSpaceId).put("x", x).put("y", y).put("z", pressure));
        } catch (JSONException ignored) {
        }
    }

    public static void reportError(AdError error, String appId, String positionId, String adType, int type,
                                   int flag1, int flag2, int flag3, int sourceId, int flag4) {
        try {
            // error must not be null: its toJson is called here.
            send("error", new JSONObject().put("error", error.toJson()).put("reportAppId", appId)
                    .put("positionId", positionId).put("adType", adType).put("type", type).put("sourceId", sourceId)
                    .put("flags", flags(flag1, flag2, flag3, flag4)));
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
