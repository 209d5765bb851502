package com.obnorex.merge.agent.vivo;

/**
 * Holds a single static bridge instance. A later call replaces the earlier one.
 */
public class ActivityBridgeHolder {
    private static Object bridge;

    public static void setBridge(Object b) {
        ActivityBridgeHolder.bridge = b;
    }

}
