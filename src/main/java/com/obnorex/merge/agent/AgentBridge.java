package com.obnorex.merge.agent;

import android.view.ViewGroup;

import com.obnorex.merge.SdkManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the channel and ad agents report back to the SDK: which source has an ad of a type ("Msg", "Interstitial",
 * "RVideo", "Banner") loaded, which source's ad of a type is on screen, and a failed or closed banner.
 */
public class AgentBridge {
    private static final Map<String, Set<String>> loaded = new HashMap<>();
    private static final Map<String, String> showing = new HashMap<>();

    public static void setUserId(String userId) {
        SdkInfo.userId = userId;
        SdkInfo.channelUserId = userId;
    }

    /** New agents: none has an ad loaded or on screen. */
    public static synchronized void onAgentsCreated() {
        loaded.clear();
        showing.clear();
    }

    public static synchronized void onLoaded(String source, String type) {
        LogInfo.info(source + " " + type + " loaded");
        Set<String> types = loaded.get(source);
        if (types == null) {
            types = new HashSet<>();
            loaded.put(source, types);
        }
        types.add(type);
    }

    public static synchronized void onLoadFailed(String source, String type) {
        LogInfo.info(source + " " + type + " load failed");
        Set<String> types = loaded.get(source);
        if (types != null) {
            types.remove(type);
        }
    }

    public static synchronized boolean isLoaded(String source, String type) {
        Set<String> types = loaded.get(source);
        return types != null && types.contains(type);
    }

    /** The source's ad of the type is on screen: it is used up, so the source has none of the type loaded. */
    public static synchronized void onShown(String source, String type) {
        LogInfo.info(source + " " + type + " shown");
        showing.put(type, source);
        Set<String> types = loaded.get(source);
        if (types != null) {
            types.remove(type);
        }
    }

    public static synchronized void onAdClosed(String type) {
        // An agent that has already called onFullScreenAdClosed leaves no source to name.
        String source = showing.remove(type);
        LogInfo.info(type + (source == null ? "" : " of " + source) + " closed");
    }

    /** An interstitial or reward video has left the screen: the game is in front again. */
    public static synchronized void onFullScreenAdClosed() {
        showing.remove("Interstitial");
        showing.remove("RVideo");
    }

    /** Whether an interstitial or reward video covers the game (the game may hold its play or sound meanwhile). */
    public static synchronized boolean isFullScreenShowing() {
        return showing.containsKey("Interstitial") || showing.containsKey("RVideo");
    }

    /** The banner of the position failed: the next source of the game's banner request shows it in container. */
    public static void onBannerFailed(String positionName, ViewGroup container) {
        LogInfo.info("banner " + positionName + " failed");
        SdkManager.showNextBanner(positionName, container);
    }

    /** The player closed the banner. */
    public static void onBannerClosed() {
        SdkManager.hideBanner();
    }
}
