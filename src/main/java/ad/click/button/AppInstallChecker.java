/*
 * Answers whether a package is installed by asking the package manager for its info; a
 * NameNotFoundException counts as not installed.
 */
package ad.click.button;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Whether an app is on the device.
 */
public class AppInstallChecker {

    public static boolean isInstalled(Context context, String packageName) {
        // A null or empty name gives false without asking.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
