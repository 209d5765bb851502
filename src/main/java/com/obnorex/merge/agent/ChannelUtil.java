package com.obnorex.merge.agent;

import android.app.Activity;
import android.content.Context;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;

import org.json.JSONObject;

/**
 * Channel-specific operations: starting the channel SDK with the app's config, init, login and payment, each
 * driven from the caller's Activity.
 */
public interface ChannelUtil {


    void init(Activity activity);

    void login(Activity activity, LoginCallback loginCallback);

    /** Reads the channel's app id and key from channelConfig (null: from the assets) and starts the channel SDK. */
    void initSdk(Context context, JSONObject channelConfig);

    /**
     * The price is an int, so the caller must pass it already in the channel's smallest unit.
     */
    void pay(Activity activity, String productCode, int price, String productName, String productDesc, String productParams, PayCallback payCallback);

}
