package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.ParamCallback;
import com.obnorex.merge.manager.SdkManager2;

/**
 * callback response, hands the payload to the sdk manager and notifies its callback
 */
public final class CallbackResponse extends BaseResponse2 {

    /**
     * Unlike the other responses this one parses no JSON. It stores the whole payload on the
     * shared manager and reports true to the registered callback.
     */
    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            SdkManager2 sdkManager = SdkManager2.getInstance();
            sdkManager.callbackPayload = payload;
            ParamCallback paramCallback = sdkManager.paramCallback;
            // A callback is optional; without one the payload is still stored for later readers.
            if (paramCallback != null) {
                paramCallback.onResult(true);
            }
        }
    }
}
