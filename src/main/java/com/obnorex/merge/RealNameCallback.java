package com.obnorex.merge;

/**
 * 实名验证监听
 */
public interface RealNameCallback {

    /**
     * Success carries no payload.
     */
    void onSuccess();

    void onFail(int code, String callbackData);
}
