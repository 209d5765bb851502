package ads.sdk.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's values.
 */
public class PhoneInfoUtil {

    /** The subscriber id, or "" when the system does not give it. */
    public static String getImsi(Context context) {
        // Any exception, such as a SecurityException without the phone permission, gives "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }
}
