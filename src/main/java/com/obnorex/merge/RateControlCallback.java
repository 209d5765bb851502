package com.obnorex.merge;

/**
 * Success passes only data. Failure also passes a numeric code.
 */
public interface RateControlCallback {

    void onSuccess(String callbackData);

    void onFail(int code, String callbackData);
}
