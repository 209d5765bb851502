/*
 * Stand-in for the channel union SDK's entry (outside code, not shipped here): a sign-in and billing service, not
 * rebuilt. It keeps one account per session, registers the plug-in commands at init, asks the player before the
 * game exits, and never takes money: its cashier answers unpaid (-1) unless a test sets another result.
 */
package com.vivo.unionsdk.k;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.vivo.sdkplugin.authentic.AuthenticStatusCallback;
import com.vivo.sdkplugin.authentic.PayOrderCallback;
import com.vivo.unionsdk.command.BaseCommand;
import com.vivo.unionsdk.log.LogUtils;
import com.vivo.unionsdk.pay.VivoPayInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class x {

    private static final String TAG = "UnionSdk";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String appId;
    private static k accountCallback;
    private static String openId;
    private static int nextPayResult = -1;
    private static int transCount;
    private static final List<String> paidOrders = new ArrayList<>();
    /** Channel transaction numbers that the game reported as delivered. */
    public static final List<String> completedOrders = new ArrayList<>();

    /** Init: remembers the app and registers the plug-in commands. */
    public static void a(Context context, String appId, boolean debug) {
        x.appId = appId;
        BaseCommand.register(new AuthenticStatusCallback());
        BaseCommand.register(new PayOrderCallback());
        LogUtils.debug(TAG, "init appId=" + appId);
    }

    /** Exit handling: from now on the back key asks the player; confirm calls b(), stay calls a(). */
    public static void a(final Activity activity, final o callback) {
        final Window.Callback game = activity.getWindow().getCallback();
        activity.getWindow().setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchKeyEvent")
                            && ((KeyEvent) args[0]).getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (((KeyEvent) args[0]).getAction() == KeyEvent.ACTION_UP) {
                            new AlertDialog.Builder(activity)
                                    .setMessage("确定退出游戏吗？")
                                    .setPositiveButton("退出", (d, w) -> callback.b())
                                    .setNegativeButton("取消", (d, w) -> callback.a())
                                    .show();
                        }
                        return true;
                    }
                    return method.invoke(game, args);
                }));
    }

    public static void a(Activity activity, k callback) {
        accountCallback = callback;
    }

    /** Login: answers the session's account, or code -1 before init. */
    public static void a(Activity activity) {
        final k callback = accountCallback;
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            MAIN.post(() -> callback.a(-1));
            return;
        }
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        final String token = UUID.randomUUID().toString();
        MAIN.post(() -> callback.a("player" + openId.substring(0, 4), openId, token));
    }

    /** Pay: checks the order against the session, then answers the cashier's result. */
    public static void a(Activity activity, VivoPayInfo info, final p callback) {
        final int code;
        final String transNo;
        if (openId == null || !TextUtils.equals(appId, info.getAppId()) || TextUtils.isEmpty(info.getVivoSignature())
                || TextUtils.isEmpty(info.getCpOrderNumber()) || !TextUtils.isDigitsOnly(info.getOrderAmount())) {
            code = -2;
            transNo = null;
        } else {
            code = nextPayResult;
            transNo = code == 0 ? "T" + appId + (++transCount) : null;
            if (transNo != null) {
                paidOrders.add(transNo);
            }
        }
        final f_2 result = new f_2(info.getCpOrderNumber(), transNo);
        MAIN.post(() -> callback.a(code, result));
    }

    /** Order-complete report: the named paid orders are delivered. */
    public static void a(List<String> transNos, boolean manual) {
        for (String transNo : transNos) {
            if (paidOrders.remove(transNo)) {
                completedOrders.add(transNo);
            }
        }
    }

    /** For tests only: the result the cashier gives next (0 paid, -1 cancelled, -100 unknown, other failed). */
    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }
}
