package com.obnorex.merge.pay;

/**
 * The payment ways and the last order the pay server made.
 */
public final class PaySession {
    /**
     * Static, so each new order overwrites the last; only one order is held.
     */
    public static int payType;
    public static int channelType;
    public static String payData;
    public static String qmTradeNo;
    public static String notifyUrl;
    public static String payName;
}
