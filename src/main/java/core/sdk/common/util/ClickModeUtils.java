package core.sdk.common.util;

import ad.load.model.AdData;

/**
 * How a tap on an ad's video counts.
 */
public class ClickModeUtils {

    /** An ad whose page opens over it (open mode 1) takes a video tap as a plain jump to the page. */
    public static boolean usesAltClick(AdData ad) {
        // A missing ad or landing page, or any other open mode, gives false.
        return ad != null && ad.getLandingPage() != null && ad.getLandingPage().getOpenMode() == 1;
    }
}
