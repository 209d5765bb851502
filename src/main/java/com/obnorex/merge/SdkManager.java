package com.obnorex.merge;

import android.app.Activity;

import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.vivo.ChannelUtilVivo;

import org.json.JSONObject;

/**
 * The game's entry to the SDK: start it from the game's Activity, then log in and pay through the channel.
 */
public class SdkManager {

    private static ChannelUtil channel;

    /**
     * Reads the channel's app id and key (from channelConfig, or from the asset MeSdkConfig.json when null), starts
     * the channel SDK and lets it ask the player before the game exits.
     */
    public static void init(Activity activity, JSONObject channelConfig) {
        channel = new ChannelUtilVivo();
        channel.reportEvent(activity, channelConfig);
        channel.init(activity);
    }

    public static void login(Activity activity, LoginCallback callback) {
        channel.login(activity, callback);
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
