/*
 * Handles the command constructed with code 50203 by copying its string parameters into a pay-info
 * object and handing it to the callback manager's pay-order notification. The notification happens
 * whatever the result flag is, and it receives null when the command's resultCode is not exactly
 * "0".
 */
package com.vivo.sdkplugin.authentic;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.command.BaseCommand;
import com.vivo.unionsdk.log.LogUtils;
import com.vivo.unionsdk.manager.UnionCallbackManager;
import com.vivo.unionsdk.pay.VivoPayInfo;

public class PayOrderCallback extends BaseCommand {

	public PayOrderCallback() {
		super(50203);
	}

	@Override
	protected void doExec(Context ctx, boolean result) {
		VivoPayInfo payInfo = createPayInfo();
		UnionCallbackManager.getInstance().notifyPayOrderInfo(payInfo);
	}

	private VivoPayInfo createPayInfo() {
		String retCode = getParam("resultCode");
		LogUtils.debug("authentic.UnionRemotePayGameOrderInfoCallback", "createVivoPayInfo retCode = " + retCode);
        // TextUtils.equals accepts null, so a null result code returns null here instead of
        // throwing.
        if (!TextUtils.equals(retCode, "0")) {
            return null;
        }
        
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam("appId"));
        builder.setCpOrderNumber(getParam("cpOrderNumber"));
        builder.setProductName(getParam("productName"));
        builder.setProductDesc(getParam("productDesc"));
        builder.setOrderAmount(getParam("orderAmount"));
        builder.setVivoSignature(getParam("vivoSignature"));
        builder.setExtUid(getParam("extuid"));
        builder.setNotifyUrl(getParam("notifyUrl"));
        builder.setExpireTime(getParam("expireTime"));
        // subPkgName is a fixed value rather than one read from the command's parameters.
        builder.addParam("subPkgName", "com.vivo.game");
        builder.addParam("payOperationType", getParam("payOperationType"));
        builder.setExtInfo(getParam("extInfo"));
        return builder.build();
	}
	
}
