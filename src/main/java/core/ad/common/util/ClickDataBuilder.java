package core.ad.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ad.click.button.AdButtonText;
import ad.click.button.Logger;
import ad.load.model.AdData;
import sdk.ads.engine.data.AdModel;

/**
 * Carries out the click of an ad: opens the app it leads to when that is installed (1), else its landing URL in
 * the browser (2); 0 when it leads nowhere. The answer goes into the click report.
 */
public class ClickDataBuilder {

    public static int build(Context context, AdData ad, boolean clickable, String landingUrl, String sourceCode,
                            AdModel adModel, int clickArea, Object interactionListener) {
        // The target url is used as a package name to find the app's launch intent.
        String target = AdButtonText.getTargetUrl(ad);
        // No target skips the lookup; an app that is not installed gives null.
        Intent launch = TextUtils.isEmpty(target) ? null
                : context.getPackageManager().getLaunchIntentForPackage(target);
        try {
            if (launch != null) {
                // NEW_TASK because the context need not be an activity.
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return 1;
            }
            if (!TextUtils.isEmpty(landingUrl)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return 2;
            }
        } catch (Exception e) {
            Logger.error("ClickDataBuilder", "click of source " + sourceCode + " not opened: " + e);
        }
        return 0;
    }
}
