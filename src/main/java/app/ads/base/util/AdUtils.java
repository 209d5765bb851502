package app.ads.base.util;

import android.text.TextUtils;

import ad.load.model.AdData;

/**
 * What kind of ad an ad is, for how it is laid out.
 */
public class AdUtils {

    /** An app's ad (it leads to an app, not a web page): it shows the app as a card. */
    public static boolean isCardAd(AdData ad) {
        // A null ad, a web ad, or one with no landing page or package name is never a card.
        return ad != null && !ad.isWebAd() && ad.getLandingPage() != null
                && !TextUtils.isEmpty(ad.getLandingPage().getPackageName());
    }
}
