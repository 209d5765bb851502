package com.obnorex.merge;

/**
 * Payment result listener. Exactly one of the two methods is expected per pay request.
 */
public interface PayCallback {

    void onPaySuccess(int code, String callbackData);

    void onPayFail(int code, String callbackData);

}
