package com.obnorex.merge.agent.vivo;

import ad.video.a_2;

/**
 * Holds a single static bridge instance. A later call replaces the earlier one.
 */
public class ActivityBridgeHolder {
    private static a_2 bridge;

    public static void setBridge(a_2 b) {
        ActivityBridgeHolder.bridge = b;
    }

}
