package com.obnorex.merge.agent;

import android.app.Activity;
import android.content.Context;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;

import org.json.JSONObject;

/**
 * Channel-specific operations: init, login, event reporting and payment, each driven from the
 * caller's Activity.
 */
public interface ChannelUtil {


    void init(Activity activity);

    void login(Activity activity, LoginCallback loginCallback);

    void reportEvent(Context context, JSONObject rae);

    /**
     * The price is an int, so the caller must pass it already in the channel's smallest unit.
     */
    void pay(Activity activity, String productCode, int price, String productName, String productDesc, String productParams, PayCallback payCallback);

}
