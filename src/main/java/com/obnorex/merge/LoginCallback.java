package com.obnorex.merge;

/**
 * Login result listener. Both outcomes carry a numeric code plus an opaque data string.
 */
public interface LoginCallback {

    void onError(int code, String callbackData);

    void onSuccess(int code, String callbackData);
}
