/*
 * Handles the command constructed with code 50202 by parsing its authenticResultCode parameter as
 * an integer and passing it to the callback manager's authentic-result notification.
 */
package com.vivo.sdkplugin.authentic;

import android.content.Context;

import com.vivo.unionsdk.command.BaseCommand;
import com.vivo.unionsdk.log.LogUtils;
import com.vivo.unionsdk.manager.UnionCallbackManager;

public class AuthenticStatusCallback extends BaseCommand {

    public AuthenticStatusCallback() {
        super(50202);
    }
    
    @Override
    protected void doExec(Context ctx, boolean result) {
        // Nothing is notified when result is false. Otherwise the finally block always notifies,
        // sending 104 if parsing throws, for example on a non-numeric code.
        int res = 103;
        if (result) {
            try {
                String originCode = getParam("authenticOriginCode");
                String resultCode = getParam("authenticResultCode");
                LogUtils.debug("Authentic.QueryAuthenticStatusCallback", "doExec: origin = " + originCode + "; result = " + resultCode);
                res = Integer.parseInt(resultCode);
            } catch (Exception e) {
                res = 104;
                LogUtils.error("Authentic.QueryAuthenticStatusCallback", "parser result is error. " + e);
            } finally {
                UnionCallbackManager.getInstance().notifyAuthenticResult(res);
            }
        }
    }
}
