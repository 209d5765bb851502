package ads.mobile.wrap.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The TT SDK, started with the app id the ad config names.
 */
public class TtAdHolder {

    /**
     * Only the app id is passed. Whether the start succeeded is read through isReady.
     */
    public static void init(Context context, String appId) {
        TTAdSdk.init(context, appId);
    }

    public static boolean isReady() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
