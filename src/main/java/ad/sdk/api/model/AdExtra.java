package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * An ad's extras: which click areas it accepts (bit n set = area n blocked) and free data for reports.
 */
public class AdExtra {
    private final int clickFlags;
    private final String data;

    public AdExtra(JSONObject json) {
        clickFlags = json.optInt("clickFlags");
        data = json.optString("data");
    }

    public int getClickFlags() {
        return clickFlags;
    }

    public String getData() {
        return data;
    }
}
