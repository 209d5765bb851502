package com.obnorex.merge.agent.vivo.util;

import android.app.Activity;

import com.vivo.unionsdk.k.p;
import com.vivo.unionsdk.k.x;
import com.vivo.unionsdk.pay.VivoPayInfo;

import java.util.List;

/**
 * The union SDK's pay calls.
 */
public class VivoUnionHelper {

    public static void pay(Activity activity, VivoPayInfo payInfo, p callback) {
        x.a(activity, payInfo, callback);
    }

    public static void reportOrderComplete(List<String> transNos, boolean manual) {
        x.a(transNos, manual);
    }
}
