package core.ad.common.util;

import android.view.View;

import ad.load.model.AdData;

/**
 * Whether a click on a view of an ad can be taken: the ad is there and the view is enabled and shown.
 */
public class ClickCheckUtil {

    public static boolean isClickable(View view, AdData ad) {
        // isShown also needs every ancestor visible and the view attached to a window.
        return ad != null && view != null && view.isEnabled() && view.isShown();
    }
}
