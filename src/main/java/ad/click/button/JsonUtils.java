/*
 * Puts a string into a JSONObject and drops any JSONException, so callers need no try block.
 */
package ad.click.button;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that swallow JSONException.
 */
public class JsonUtils {

    public static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
