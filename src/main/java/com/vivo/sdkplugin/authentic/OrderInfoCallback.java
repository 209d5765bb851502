/*
 * Receives the order details for a payment as a single pay-info object.
 */
package com.vivo.sdkplugin.authentic;

import com.vivo.unionsdk.pay.VivoPayInfo;

public interface OrderInfoCallback {
	public abstract void onOrderInfo(VivoPayInfo info);
}
