/*
 * Receives a single integer result code.
 */
package com.vivo.sdkplugin.authentic;

public interface ResultCodeCallback {
	public abstract void onResultCode(int resultCode);
}
