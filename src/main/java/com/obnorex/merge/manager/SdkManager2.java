package com.obnorex.merge.manager;

import android.app.Activity;
import android.content.Context;

import com.obnorex.merge.ParamCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.PayOrderListCallback;
import com.obnorex.merge.http.request.AppInfoRequest;
import com.obnorex.merge.http.request.DeviceInfoRequest2;
import com.obnorex.merge.pay.PaySession;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

/**
 * The SDK's core: started with the game, it makes the backend calls the start needs after login and hands the pay
 * server's answers to the game's callbacks.
 */
public final class SdkManager2 {

    private static SdkManager2 instance;

    public Context context;
    public long gameStartTime;
    public String callbackPayload;
    public ParamCallback paramCallback;
    public int ipuEcpm;
    public boolean weixinEnabled;
    public boolean alipayEnabled;
    public boolean typeTwoEnabled;
    public boolean typeThreeEnabled;
    public boolean typeFourEnabled;
    public boolean typeFiveEnabled;

    /**
     * Told of a failed order, and of the pay server's answer to an order query.
     */
    public PayCallback payCallback;
    public PayOrderListCallback orderListCallback;

    /**
     * Made on the first call; synchronized so two threads cannot each make an instance.
     */
    public static synchronized SdkManager2 getInstance() {
        if (instance == null) {
            instance = new SdkManager2();
        }
        return instance;
    }

    public void init(Activity activity, String channel, String appId) {
        SdkInfo.init(activity, channel, appId);
        // The application context, so the singleton does not hold on to the Activity.
        context = activity.getApplicationContext();
        // Wall-clock ms at init, kept as the game's start.
        gameStartTime = System.currentTimeMillis();
    }

    /**
     * Registers the app and the player with the backend, fetches the player's conditions and uploads the ad counts.
     */
    public void onLogin() {
        // Each request goes out with a null callback, so no reply comes back to this class.
        new AppInfoRequest().send(null);
        new com.obnorex.merge.http.api.DeviceInfoRequest().send(null);
        new DeviceInfoRequest2().send(null);
        AdOperateManager.getInstance().upload();
    }

    /**
     * The pay server's answer to a new order: on success the order waits for payment in the pay app (PaySession
     * holds it); a failure goes to the game.
     */
    public void notifyPay(boolean success, int code, String msg) {
        // A success is only logged; the game learns of payment from notifyFeed, when an order
        // query answers 200.
        if (success) {
            LogInfo.info("order " + PaySession.qmTradeNo + " waits for payment");
        } else if (payCallback != null) {
            payCallback.onPayFail(code, msg);
        }
    }

    /**
     * The pay server's answer to an order query: 200 means paid.
     */
    public void notifyFeed(int code, String msg) {
        // Without a pay callback, the query's answer is dropped whether the order is paid or not.
        if (payCallback == null) {
            return;
        }
        if (code == 200) {
            payCallback.onPaySuccess(code, msg);
        } else {
            payCallback.onPayFail(code, msg);
        }
    }

    /**
     * The answer to an order-list query; it is dropped when no list callback is set.
     */
    public void notifyNative(boolean success, int code, String data) {
        if (orderListCallback == null) {
            return;
        }
        if (success) {
            orderListCallback.onOrderListSuccess(code, data);
        } else {
            orderListCallback.onOrderListFail(code, data);
        }
    }

    public void onDownloadFinished(int adId) {
        LogInfo.info("apk of ad " + adId + " downloaded");
    }

    public void onInstallStarted(int adId) {
        LogInfo.info("apk of ad " + adId + " installing");
    }
}
