package core.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ad.click.button.AdButtonText;
import ad.click.button.AdReporter;
import ad.click.button.AppInstallChecker;
import ad.load.model.AdData;

/**
 * What a click on an ad does: it is reported (with the source, position and kind of click), and, where the clicked
 * area is enabled, opens the app the ad leads to when the device has it, else the app's store page. An Interceptor
 * may take a click over before it runs.
 */
public class AdClickHelper {

    public interface Interceptor {

        /** True when the click was handled here and is not to run; clicked is false for an action nobody clicked. */
        boolean intercept(AdData ad, boolean clicked);
    }

    /** The click's task; appInfo, deviceInfo and extraParams go with the click and are not used here. */
    public static Runnable createClickTask(Context context, AdData ad, boolean enabled, String sourceId, String slotId,
                                           String appInfo, int clickType, String deviceInfo, String extraParams) {
        // Nothing happens until the returned task is run.
        return () -> {
            // The click is reported first, even when the area is disabled or there is no target.
            AdReporter.reportClick(String.valueOf(ad.getAdStyle()), sourceId, ad.getToken(), ad.getRequestId(), slotId,
                    clickType);
            // Used as a package name: to launch the app, or as the id of its store page.
            String target = AdButtonText.getTargetUrl(ad);
            if (!enabled || TextUtils.isEmpty(target)) {
                return;
            }
            // getLaunchIntentForPackage returns null for an installed app with no launchable
            // activity; then nothing opens.
            Intent intent = AppInstallChecker.isInstalled(context, target)
                    ? context.getPackageManager().getLaunchIntentForPackage(target)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + target));
            if (intent != null) {
                // NEW_TASK lets the context be a non-Activity one, such as the application's.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }
}
