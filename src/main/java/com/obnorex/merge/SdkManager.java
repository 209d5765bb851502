package com.obnorex.merge;

import android.app.Activity;

import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.vivo.ChannelUtilVivo;
import com.obnorex.merge.agent.vivo.util.Config;
import com.obnorex.merge.manager.SdkManager2;

import org.json.JSONObject;

/**
 * The game's entry to the SDK: start it from the game's Activity, then log in and pay through the channel.
 */
public class SdkManager {

    private static ChannelUtil channel;

    /**
     * Reads the channel's app id and key (from channelConfig, or from the asset MeSdkConfig.json when null), starts
     * the channel SDK and lets it ask the player before the game exits; the SDK's core starts with the channel's app id
     * as the game's id on the backend.
     */
    public static void init(Activity activity, JSONObject channelConfig) {
        channel = new ChannelUtilVivo();
        channel.reportEvent(activity, channelConfig);
        channel.init(activity);
        SdkManager2.getInstance().init(activity, "vivo", Config.appId);
    }

    /**
     * Logs in through the channel; once in, the SDK makes its backend calls (SdkManager2.onLogin).
     */
    public static void login(Activity activity, LoginCallback callback) {
        channel.login(activity, new LoginCallback() {
            @Override
            public void onError(int code, String data) {
                callback.onError(code, data);
            }

            @Override
            public void onSuccess(int code, String uid) {
                SdkManager2.getInstance().onLogin();
                callback.onSuccess(code, uid);
            }
        });
    }

    /**
     * Pays price (in fen) for a product under the game's order number; callbackInfo comes back with the channel's
     * notice to the game's server.
     */
    public static void pay(Activity activity, String productId, int price, String productName, String orderNo,
                           String callbackInfo, PayCallback callback) {
        channel.pay(activity, productId, price, productName, orderNo, callbackInfo, callback);
    }
}
