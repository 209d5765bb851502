package ads.mobile.wrap.util;

import java.util.HashMap;
import java.util.Map;

import ads.mobile.wrap.BaseAdWrap;

/**
 * Which sources a request uses, and how it lets go of them.
 */
public class AdStrategy {

    /** The own source alone, when the config makes no third-party source usable. */
    public static boolean isSingleSource() {
        // This is also true before the config has come, since both checks are false without it.
        return !SdkAvailability.isTtAvailable() && !SdkAvailability.isGdtAvailable();
    }

    /** Destroys every ad but the one of keepId (null: all) and empties the map. */
    public static void releaseAll(Integer keepId, HashMap<Integer, ? extends BaseAdWrap> ads) {
        for (Map.Entry<Integer, ? extends BaseAdWrap> entry : ads.entrySet()) {
            // When keepId is null, equals never matches, so every ad is destroyed. Null entries
            // are skipped. The kept ad is only dropped from the map, not destroyed.
            if (!entry.getKey().equals(keepId) && entry.getValue() != null) {
                entry.getValue().destroy();
            }
        }
        ads.clear();
    }
}
