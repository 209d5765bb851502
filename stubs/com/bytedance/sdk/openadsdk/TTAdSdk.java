/*
 * Stand-in for the TT ad SDK's entry (outside code, not shipped here): an ad service, not rebuilt. Init takes an
 * app id of digits.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static volatile TTAdManager manager;

    public static void init(Context context, String appId) {
        manager = !TextUtils.isEmpty(appId) && TextUtils.isDigitsOnly(appId) ? new TTAdManager() : null;
    }

    public static boolean isInitSuccess() {
        return manager != null;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
