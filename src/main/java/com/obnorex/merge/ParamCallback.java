package com.obnorex.merge;

/**
 * Told when the backend's callback reply has arrived; SdkManager2.callbackPayload then holds it.
 */
public interface ParamCallback {
    /**
     * Read callbackPayload only after this is called.
     */
    void onResult(boolean success);
}
