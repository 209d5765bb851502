package ad.core;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import ad.click.button.AdReporter;
import ad.click.button.constant.AdConstants;
import ad.click.event.AdEvent;
import ad.load.model.AdData;
import ad.model.ClickRecord;
import app.splash.AppContextSource;
import c.f.e.splash.SplashConfig;

/**
 * An own-source ad shown in an Activity: the ids its reports carry (request, placement, media), its tracking
 * events, its show and dismiss reports, and the time it may take to load.
 */
public abstract class BaseAd {
    protected final Activity activity;
    protected String requestId;
    protected String placementId;
    protected String mediaId;

    public BaseAd(Activity activity, SplashConfig config) {
        this.activity = activity;
        // The ids are read once here, so later changes to config do not reach the reports.
        this.requestId = config.getRequestId();
        this.placementId = config.getPlacementId();
        this.mediaId = AppContextSource.getInstance().getAppId();
    }

    /**
     * The fields every report shares.
     */
    private JSONObject fields(AdData ad) throws JSONException {
        JSONObject fields = new JSONObject().put("adType", getAdType()).put("positionId", placementId)
                .put("mediaId", mediaId).put("sourceId", AdConstants.AdSourceId.OWN);
        // Without an ad, only the placement and media fields are sent.
        if (ad != null) {
            fields.put("adId", ad.getAdId()).put("token", ad.getToken()).put("requestId", ad.getRequestId());
        }
        return fields;
    }

    public void trackEvent(AdData ad, AdEvent.Type type) {
        // Size and position are 0, and -999 marks each raw point as absent.
        trackEvent(ad, type, 0, 0, 0, 0, null, -999, -999, -999, -999);
    }

    /**
     * A tracking event of the ad: where it was touched (x, y in a view of width by height), what a click recorded
     * and the raw points of the touch (-999: none).
     */
    public void trackEvent(AdData ad, AdEvent.Type type, int width, int height, int x, int y, ClickRecord record,
                           int rawDownX, int rawDownY, int rawUpX, int rawUpY) {
        try {
            JSONObject fields = fields(ad).put("type", type.name()).put("width", width).put("height", height)
                    .put("x", x).put("y", y).put("raw", rawDownX + "," + rawDownY + "," + rawUpX + "," + rawUpY);
            if (record != null) {
                fields.put("vpv", record.vpv).put("vte", record.vte);
            }
            AdReporter.send("track", fields);
        } catch (JSONException ignored) {
        }
    }

    /** The ad is on screen: how it shows (showType), whether it is the first of its kind (2) or not (1). */
    protected void reportShow(AdData ad, int showType, int first, int adType) {
        try {
            // slot carries the int adType as given, while the adType field is always getAdType().
            AdReporter.send("show", fields(ad).put("showType", showType).put("first", first).put("slot", adType));
        } catch (JSONException ignored) {
        }
    }

    /** The ad has gone after duration ms: 1 skipped, 2 its time ran out, 3 clicked. */
    protected void reportDismiss(AdData ad, long duration, int reason) {
        try {
            AdReporter.send("dismiss", fields(ad).put("duration", duration).put("reason", reason));
        } catch (JSONException ignored) {
        }
    }

    /** Ms of the show timeout kept for showing the ad. */
    protected abstract long getReservedTime();

    /** Ms the ad may take to load. */
    protected abstract long getFetchTimeout();

    protected abstract String getAdType();
}
