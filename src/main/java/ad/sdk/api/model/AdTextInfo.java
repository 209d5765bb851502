/*
 * Reads an ad's description from JSON, with a missing key giving an empty string; subclasses such
 * as AdLandingPage build on it.
 */
package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * An ad's description text.
 */
public class AdTextInfo {
    private final String description;

    public AdTextInfo(JSONObject json) {
        description = json.optString("description");
    }

    public String getDescription() {
        return description;
    }
}
