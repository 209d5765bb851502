/*
 * Tests the game SDK manager on top of BackendTestBase, which starts the backend and the SDK core;
 * each test also calls SdkManager.init with JSON holding app1 and key1. Login and pay add strings
 * to a shared events list, and after each call the main looper is idled so that posted callbacks
 * run before the asserts. Pay needs a logged-in user, so the pay test logs in first. Other tests
 * cover config taken from the asset, the order signature, the exit prompt on the back key, and
 * plugin command dispatch to the callback manager.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.obnorex.merge.agent.vivo.ChannelUtilVivo;
import com.obnorex.merge.agent.vivo.util.Config;
import com.obnorex.merge.agent.vivo.util.OrderBean;
import com.obnorex.merge.agent.vivo.util.VivoSign;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.unionsdk.command.BaseCommand;
import com.vivo.unionsdk.k.x;
import com.vivo.unionsdk.manager.UnionCallbackManager;
import com.vivo.unionsdk.pay.VivoPayInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest extends BackendTestBase {

    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        SdkManager.init(activity, new JSONObject().put("appId", "app1").put("appKey", "key1"));
    }

    /**
     * Runs only the tasks already posted to the main looper, with no virtual time passing.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final LoginCallback login = new LoginCallback() {
        @Override
        public void onError(int code, String data) {
            events.add("loginError " + code);
        }

        @Override
        public void onSuccess(int code, String uid) {
            events.add("login " + code + " " + uid);
        }
    };

    private final PayCallback pay = new PayCallback() {
        @Override
        public void onPaySuccess(int code, String data) {
            events.add("paid " + code + " " + data);
        }

        @Override
        public void onPayFail(int code, String data) {
            events.add("failed " + code + " " + data);
        }
    };

    @Test
    public void configComesFromJsonOrFromTheAsset() {
        assertEquals("app1", Config.appId);
        assertEquals("key1", Config.appKey);
        // With null JSON the id and key come from the bundled asset.
        SdkManager.init(activity, null);
        assertEquals("105001234", Config.appId);
        assertEquals("4fee63905e815480", Config.appKey);
        // A missing asset gives an empty string and a log line, not an exception.
        assertEquals("", ChannelUtilVivo.readAssetText(activity, "Missing.json"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Missing.json is not exist.")));
    }

    @Test
    public void loginHandsTheUidToTheGame() {
        SdkManager.login(activity, login);
        idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("login 3 "));
        // The uid handed to the game is the one stored in SdkInfo.userId, and it comes with code
        // 3.
        assertEquals(events.get(0).substring("login 3 ".length()), SdkInfo.userId);
    }

    @Test
    public void payAnswersPerResultCode() {
        SdkManager.login(activity, login);
        idle();
        int[] codes = {0, -1, -100, 7};
        for (int code : codes) {
            x.setNextPayResult(code);
            SdkManager.pay(activity, "coins60", 600, "60 coins", "order" + code, "info", pay);
            idle();
        }
        // Index 0 is the login event; code 0 pays and passes the order number back.
        assertEquals("paid 0 order0", events.get(1));
        assertEquals("failed -1 取消支付", events.get(2));
        assertEquals("failed -100 未知状态", events.get(3));
        // Each non-zero code gets its own message, and any code other than -1 and -100 gets the
        // generic one.
        assertEquals("failed 7 支付失败", events.get(4));
        assertEquals(1, x.completedOrders.stream().filter(t -> t.startsWith("Tapp1")).count());
    }

    @Test
    public void payBeforeLoginDoesNothing() {
        x.setNextPayResult(0);
        SdkManager.pay(activity, "coins60", 600, "60 coins", "order1", "info", pay);
        idle();
        assertTrue(events.isEmpty());
        // Without a login, neither pay callback runs; only a log line is written.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("未登录")));
    }

    @Test
    public void theOrderIsSignedWithTheAppKey() {
        OrderBean order = new OrderBean("p", "name", "info", "600", "order1", "order1", null);
        String first = VivoSign.createPayInfo("uid", order).getVivoSignature();
        // The signature is 32 characters long, the same each time for the same input, and it
        // changes when the app key changes.
        assertEquals(32, first.length());
        assertEquals(first, VivoSign.createPayInfo("uid", order).getVivoSignature());
        Config.appKey = "key2";
        assertNotEquals(first, VivoSign.createPayInfo("uid", order).getVivoSignature());
    }

    private void pressBack(int button) {
        // Both the down and the up of the back key go to the decor view, which brings up the exit
        // prompt.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(button).performClick();
        idle();
    }

    @Test
    public void backAsksBeforeExit() {
        pressBack(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // Exiting calls for a JVM exit; this manager turns it into an exception so the test JVM
        // stays up, while all other permission checks pass.
        SecurityManager blockExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(blockExit);
        try {
            pressBack(DialogInterface.BUTTON_POSITIVE);
        } finally {
            // The manager is removed in finally, so later tests can exit normally.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pluginCommandsHandTheirResultToTheCallbackManager() {
        List<Integer> codes = new ArrayList<>();
        List<VivoPayInfo> orders = new ArrayList<>();
        UnionCallbackManager.getInstance().setAuthenticCallback(codes::add);
        UnionCallbackManager.getInstance().setOrderInfoCallback(orders::add);
        Map<String, String> params = new HashMap<>();
        params.put("authenticResultCode", "1");
        // Command 50202 passes a numeric result code on to the authentic callback.
        assertTrue(BaseCommand.dispatch(activity, 50202, params, true));
        params.put("authenticResultCode", "x");
        BaseCommand.dispatch(activity, 50202, params, true);
        BaseCommand.dispatch(activity, 50202, params, false);
        // Of the two dispatches with a non-numeric code, only one gives 104.
        assertEquals(List.of(1, 104), codes);

        params.put("resultCode", "0");
        params.put("cpOrderNumber", "order9");
        // Command 50203 with resultCode 0 hands the order info, with its order number, to the
        // callback.
        BaseCommand.dispatch(activity, 50203, params, true);
        params.put("resultCode", "1");
        BaseCommand.dispatch(activity, 50203, params, true);
        assertEquals("order9", orders.get(0).getCpOrderNumber());
        // With resultCode 1 the callback receives null.
        assertNull(orders.get(1));
    }
}
