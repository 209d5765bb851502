package com.obnorex.merge;

/**
 * 订单列表查询监听
 */
public interface PayOrderListCallback {

    /**
     * The data string carries the order list payload on success.
     */
    void onOrderListSuccess(int code, String callbackData);

    void onOrderListFail(int code, String callbackData);
}
