package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * An ad's extras: which click areas it accepts (bit n set = area n blocked) and free data for reports.
 */
public class AdExtra {
    private final int clickFlags;
    private final String data;
    private final long longInterval;
    private final long mediumInterval;
    private final long shortInterval;

    public AdExtra(JSONObject json) {
        // Example: flags 5 (binary 101) block areas 0 and 2.
        clickFlags = json.optInt("clickFlags");
        data = json.optString("data");
        // Each interval is 0 when absent, which getLongInterval reads as not set.
        longInterval = json.optLong("longInterval");
        mediumInterval = json.optLong("mediumInterval");
        shortInterval = json.optLong("shortInterval");
    }

    public int getClickFlags() {
        return clickFlags;
    }

    public String getData() {
        return data;
    }

    /** Seconds between hot splash ads (0: not set). */
    public long getLongInterval() {
        return longInterval;
    }

    public long getMediumInterval() {
        return mediumInterval;
    }

    public long getShortInterval() {
        return shortInterval;
    }
}
