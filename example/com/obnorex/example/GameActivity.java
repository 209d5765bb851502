package com.obnorex.example;

import android.app.Activity;
import android.os.Bundle;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.backend.Backend;

import java.io.IOException;

/**
 * The game's part: starts the SDK, logs in and pays, printing each callback it gets. The SDK's backend calls go to
 * the stand-in backend on this machine.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            BaseRequest.server = new Backend().url();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("backend stand-in at " + BaseRequest.server);
        SdkManager.init(this, null);
        SdkManager.login(this, new LoginCallback() {
            @Override
            public void onSuccess(int code, String uid) {
                System.out.println("login onSuccess code=" + code + " uid=" + uid);
                pay();
            }

            @Override
            public void onError(int code, String data) {
                System.out.println("login onError code=" + code + " " + data);
            }
        });
    }

    private void pay() {
        String orderNo = "order" + System.currentTimeMillis();
        SdkManager.pay(this, "coins60", 600, "60 coins", orderNo, "player=1", new PayCallback() {
            @Override
            public void onPaySuccess(int code, String data) {
                System.out.println("pay onPaySuccess code=" + code + " order=" + data);
            }

            @Override
            public void onPayFail(int code, String data) {
                System.out.println("pay onPayFail code=" + code + " " + data);
            }
        });
    }
}
