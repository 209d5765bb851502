package ads.mobile.wrap.util;

import org.json.JSONException;
import org.json.JSONObject;

import ad.click.button.AdReporter;

/**
 * Tells the ad server that an ad request came with bad arguments (code 1000000 no context, 1000001 no listener,
 * 1000002 no params, 1000004 SDK not initialised).
 */
public class ParamErrorReporter {

    public static void report(String positionId, String packageName, String code, String adCount, String cached,
                              String adType) {
        try {
            // A JSON error while building the body drops the report silently. Every value is sent
            // as a string.
            AdReporter.send("paramError", new JSONObject().put("positionId", positionId).put("pkg", packageName)
                    .put("code", code).put("adCount", adCount).put("cached", cached).put("adType", adType));
        } catch (JSONException ignored) {
        }
    }
}
