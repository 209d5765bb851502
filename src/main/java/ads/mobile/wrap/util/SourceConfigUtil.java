package ads.mobile.wrap.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

import ads.mobile.wrap.manager.ConfigManager;
import sdk.ads.base.model.Bidder;

/**
 * Reads the ad config: the sources of a position and the timeouts.
 */
public class SourceConfigUtil {

    /** The position's sources by source id; null before the config has come. */
    public static HashMap<Integer, Bidder> getSourceMap(String positionId) {
        JSONObject config = ConfigManager.getInstance().getConfig();
        // Null, not an empty map, marks a config that has not come yet. A position missing from
        // the config gives an empty map.
        if (config == null) {
            return null;
        }
        HashMap<Integer, Bidder> sources = new HashMap<>();
        JSONObject positions = config.optJSONObject("positions");
        JSONArray list = positions == null ? null : positions.optJSONArray(positionId);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Bidder bidder = new Bidder();
            // A missing sourceId or priority reads as 0, and a missing weight as 1. A repeated
            // source id keeps the last entry.
            bidder.bidderId = item.optInt("sourceId");
            bidder.positionId = item.optString("positionId");
            bidder.priority = item.optInt("priority");
            bidder.weight = (float) item.optDouble("weight", 1);
            sources.put(bidder.bidderId, bidder);
        }
        return sources;
    }

    /** Milliseconds to wait for the sources of an ad type (3: banner auction); 3000 when not configured. */
    public static Integer getTimeout(int type) {
        JSONObject config = ConfigManager.getInstance().getConfig();
        JSONObject timeouts = config == null ? null : config.optJSONObject("timeouts");
        // The timeout is 3000 ms when there is no config, no timeouts object, or no entry for the
        // type. The type is read as a string key, so type 3 is looked up under "3".
        return timeouts == null ? 3000 : timeouts.optInt(String.valueOf(type), 3000);
    }
}
