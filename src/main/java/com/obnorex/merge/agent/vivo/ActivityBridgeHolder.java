package com.obnorex.merge.agent.vivo;

import ad.video.VideoAd;

/**
 * Holds a single static bridge instance. A later call replaces the earlier one.
 */
public class ActivityBridgeHolder {
    private static VideoAd bridge;

    public static void setBridge(VideoAd bridge) {
        ActivityBridgeHolder.bridge = bridge;
    }

}
