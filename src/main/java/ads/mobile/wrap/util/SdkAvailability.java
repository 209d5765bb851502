package ads.mobile.wrap.util;

import org.json.JSONObject;

import ads.mobile.wrap.manager.ConfigManager;

/**
 * Whether the app's ad config names a third-party source's app, which makes that source usable.
 */
public class SdkAvailability {

    /**
     * Only the presence of the key counts, not its value. Without a config, every source reads as
     * unavailable.
     */
    public static boolean isTtAvailable() {
        JSONObject config = ConfigManager.getInstance().getConfig();
        return config != null && config.has("ttAppId");
    }

    public static boolean isGdtAvailable() {
        JSONObject config = ConfigManager.getInstance().getConfig();
        return config != null && config.has("gdtAppId");
    }

    public static boolean isKsAvailable() {
        JSONObject config = ConfigManager.getInstance().getConfig();
        return config != null && config.has("ksAppId");
    }
}
