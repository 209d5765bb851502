/*
 * Connects the game to the vivo union SDK for setup, exit, login and payment, and keeps the
 * logged-in user id between login and pay. initSdk takes appId and appKey from the channel config,
 * or from MeSdkConfig.json in the assets when that config is null, stores them in Config and
 * passes the appId to x.a. init registers a listener whose b() exits the app. login stores the
 * openId given to its listener in uid, and pay does nothing until uid is set. pay builds and signs
 * an order, then maps the result code onto the PayCallback, and after a successful payment it
 * passes a value from the result to VivoUnionHelper.reportOrderComplete.
 */
package com.obnorex.merge.agent.vivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.vivo.util.Config;
import com.obnorex.merge.agent.vivo.util.OrderBean;
import com.obnorex.merge.agent.vivo.util.RoleInfoBean;
import com.obnorex.merge.agent.vivo.util.VivoSign;
import com.obnorex.merge.agent.vivo.util.VivoUnionHelper;
import com.obnorex.merge.util.LogInfo;
import com.vivo.unionsdk.k.f_2;
import com.vivo.unionsdk.k.k;
import com.vivo.unionsdk.k.o;
import com.vivo.unionsdk.k.p;
import com.vivo.unionsdk.k.x;
import com.vivo.unionsdk.pay.VivoPayInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtilVivo implements ChannelUtil {

    /**
     * Stays null until the three-argument login listener method runs; pay returns early while it
     * is empty.
     */
    String uid;

    // Reads a text file from the assets; on a read error returns what was read so far.
    public static String readAssetText(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        // Lines are joined with "\n" and the final line break is dropped: a file "a\nb\n" reads
        // "a", then "\nb", then null, giving "a\nb". A missing file fails at open, is logged, and
        // yields an empty string.
        StringBuffer text = new StringBuffer();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = assets.open(fileName);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            while (line != null) {
                text.append(line);
                String nextLine = bufferedReader.readLine();
                if (nextLine == null) {
                    break;
                }
                line = "\n" + nextLine;
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            LogInfo.error(fileName + " is not exist.");
        } finally {
            // The streams may already be closed by the try block; closing them again here covers
            // the path where reading threw first.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return text.toString();
    }

    /**
     * Finishes the activity if the context is one, kills every process whose name equals the
     * package name, then calls System.exit(0); any exception skips the remaining steps silently.
     */
    public static void exitApp(Context context) {
        try {
            List<Integer> processIds = findAppProcessIds(context);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            for (Integer pid : processIds) {
                // A pid of 0 is skipped rather than passed to killProcess.
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            System.exit(0);
        } catch (Exception unused) {
        }
    }


    /**
     * A null or empty value is ignored; otherwise it is sent as a one-element list, with false as
     * the second argument.
     */
    private void reportUid(String str) {
        if (!TextUtils.isEmpty(str)) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(str);
            VivoUnionHelper.reportOrderComplete(arrayList, false);
        }
    }

    /**
     * Only an exact match on the package name counts, so a process named with a suffix such as
     * "pkg:remote" is not collected; the list is empty when no processes are reported.
     */
    private static List<Integer> findAppProcessIds(Context context) {
        List<Integer> processIds = new ArrayList<>();
        Iterator<ActivityManager.RunningAppProcessInfo> runningProcessIterator = getRunningProcessIterator(context);
        String packageName = context.getPackageName();
        if (runningProcessIterator != null) {
            while (runningProcessIterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo process = runningProcessIterator.next();
                if (process.processName.equals(packageName)) {
                    processIds.add(process.pid);
                }
            }
        }
        return processIds;
    }

    public OrderBean buildOrder(String str, String str2, String str3, String str4, String str5) {
        // The fifth argument is given to OrderBean twice; from pay the arguments are productId,
        // productName, callbackInfo, the price text and orderNo, so orderNo fills both slots.
        return new OrderBean(str, str2, str3, str4, str5, str5, buildRoleInfo());
    }

    public RoleInfoBean buildRoleInfo() {
        // Every order carries the same fixed role strings, whatever user is logged in.
        return new RoleInfoBean("用户余额", "用户vip等级", "用户角色等级", "工会", "角色ID", "角色名", "区服信息");
    }

    private boolean isSdkReady() {
        return true;
    }

    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningProcessIterator(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // A null or empty process list becomes null, which findAppProcessIds treats as no
        // processes.
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return null;
        }
        return runningAppProcesses.iterator();
    }

    private boolean isPayEnabled() {
        return true;
    }

    private void resetState() {
    }

    @Override
    public void init(final Activity activity) {
        // The listener's a() is empty; only b() acts, exiting the app through exitApp with this
        // activity.
        x.a(activity, new o() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
                exitApp(activity);
            }
        });
    }

    @Override
    public void login(Activity activity, final LoginCallback loginCallback) {
        // The int and no-argument methods are empty, so the LoginCallback is called only when the
        // three-argument method delivers an openId.
        x.a(activity, new k() {
            @Override
            public void a(int code) {
            }

            @Override
            public void a() {
            }

            @Override
            public void a(String name, String openId, String authToken) {
                LogInfo.info("vivo uid:" + openId);
                uid = openId;
                AgentBridge.setUserId(openId);

                if (loginCallback != null) {
                    loginCallback.onSuccess(3, openId);
                }
            }
        });
        x.a(activity);
    }

    @Override
    public void initSdk(Context context, JSONObject channelConfig) {
        // The two sources use different keys: "appId" and "appKey" in the channel config, but
        // "vivoAppId" and "vivoAppKey" in the asset file.
        if (channelConfig != null) {
            Config.appId = channelConfig.optString("appId");
            Config.appKey = channelConfig.optString("appKey");
        } else {
            LogInfo.error("parser from assets config");
            String configText = readAssetText(context, "MeSdkConfig.json");
            // An empty file or invalid JSON leaves Config.appId and Config.appKey as they were;
            // the key itself is logged only as "empty" or "set".
            if (!TextUtils.isEmpty(configText)) {
                try {
                    JSONObject config = new JSONObject(configText);
                    Config.appId = config.optString("vivoAppId");
                    Config.appKey = config.optString("vivoAppKey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogInfo.error("vivo appId:" + Config.appId);
            LogInfo.error("vivo appKey:" + (TextUtils.isEmpty(Config.appKey) ? "empty" : "set"));
        }
        // Called on both paths with whatever Config.appId then holds, even an empty one.
        x.a(context, Config.appId, false);
    }

    public void handleOrderResult(f_2 f2Var) {
        // isSdkReady and isPayEnabled always return true and resetState does nothing, so every
        // call reaches reportUid with f2Var.c().
        if (isSdkReady()) {
            resetState();
            if (isPayEnabled()) {
                reportUid(f2Var.c());
            }
        }
    }

    @Override
    public void pay(Activity activity, String productId, int price, String productName, String orderNo, String callbackInfo, final PayCallback payCallback) {
        // Without a login, pay returns without calling the PayCallback at all.
        if (TextUtils.isEmpty(uid)) {
            LogInfo.error("未登录");
            return;
        }
        // The price is passed as its decimal text, so 600 becomes "600".
        OrderBean buildOrder = buildOrder(productId, productName, callbackInfo, price + "", orderNo);
        VivoPayInfo signOrderInfo = VivoSign.createPayInfo(uid, buildOrder);
        LogInfo.info("vivoPayInfo:" + signOrderInfo);

        VivoUnionHelper.pay(activity, signOrderInfo, new p() {
            @Override
            public void a(int i, f_2 f2Var) {
                // Code 0 runs handleOrderResult before onPaySuccess, so the report happens before
                // the game is told. Codes -1 and -100 and every other code reach onPayFail with
                // the code unchanged and a fixed message for each branch.
                if (i == 0) {
                    LogInfo.error("支付成功");
                    handleOrderResult(f2Var);
                    if (payCallback != null) {
                        payCallback.onPaySuccess(i, f2Var.a());
                    }
                } else if (i == -1) {
                    LogInfo.error("取消支付");
                    if (payCallback != null) {
                        payCallback.onPayFail(i, "取消支付");
                    }
                } else if (i == -100) {
                    LogInfo.error("未知状态，请查询订单");
                    if (payCallback != null) {
                        payCallback.onPayFail(i, "未知状态");
                    }
                } else {
                    LogInfo.error("支付失败");
                    if (payCallback != null) {
                        payCallback.onPayFail(i, "支付失败");
                    }
                }
            }
        });
    }
}
