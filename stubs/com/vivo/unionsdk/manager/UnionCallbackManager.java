/*
 * Stand-in for the channel union SDK's callback manager (outside code, not shipped here): hands command results to
 * the listeners the game set.
 */
package com.vivo.unionsdk.manager;

import com.vivo.sdkplugin.authentic.OrderInfoCallback;
import com.vivo.sdkplugin.authentic.ResultCodeCallback;
import com.vivo.unionsdk.pay.VivoPayInfo;

public class UnionCallbackManager {

    private static final UnionCallbackManager INSTANCE = new UnionCallbackManager();

    private ResultCodeCallback authenticCallback;
    private OrderInfoCallback orderInfoCallback;

    public static UnionCallbackManager getInstance() {
        return INSTANCE;
    }

    public void setAuthenticCallback(ResultCodeCallback callback) {
        authenticCallback = callback;
    }

    public void setOrderInfoCallback(OrderInfoCallback callback) {
        orderInfoCallback = callback;
    }

    public void notifyAuthenticResult(int code) {
        if (authenticCallback != null) {
            authenticCallback.onResultCode(code);
        }
    }

    public void notifyPayOrderInfo(VivoPayInfo info) {
        if (orderInfoCallback != null) {
            orderInfoCallback.onOrderInfo(info);
        }
    }
}
