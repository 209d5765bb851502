/*
 * Stand-in for the KS ad SDK's entry (outside code, not shipped here): an ad service, not rebuilt. Init takes an
 * app id of digits; before that, or with any other, there is no load manager.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    private static volatile KsLoadManager loadManager;

    public static void init(Context context, String appId) {
        loadManager = !TextUtils.isEmpty(appId) && TextUtils.isDigitsOnly(appId) ? new KsLoadManager(context) : null;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
