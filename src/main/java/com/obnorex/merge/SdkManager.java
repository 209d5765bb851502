package com.obnorex.merge;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.vivo.CacheVivoNativeUtil;
import com.obnorex.merge.agent.vivo.CacheVivoUtil;
import com.obnorex.merge.agent.vivo.CacheVivoVUtil;
import com.obnorex.merge.agent.vivo.CacheVivoFakeUtil;
import com.obnorex.merge.agent.vivo.CacheVivoFullTransUtil;
import com.obnorex.merge.agent.vivo.CacheVivoIconUtil;
import com.obnorex.merge.agent.vivo.CacheVivoNativeSelfUtil;
import com.obnorex.merge.agent.vivo.ChannelUtilVivo;
import com.obnorex.merge.agent.vivo.util.Config;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's entry to the SDK: start it from the game's Activity, then log in and pay through the channel. The ad
 * agents, one per ad source, cache ads through CacheAdUtil (getAgent); the game shows an ad of a type through the
 * first source that has one loaded, and the SDK takes the message and banner off the game's layouts when they close.
 */
public class SdkManager {

    /**
     * Set by init; login and pay use it, so both need init to have run.
     */
    private static ChannelUtil channel;
    /** The ad agents by source, in the order a ready one is looked for. */
    private static final Map<String, CacheAdUtil> agents = new LinkedHashMap<>();
    /** The game's layouts showing a message and a banner, and how many views they held before. */
    private static FrameLayout messageLayout;
    private static int messageViewsBefore;
    private static FrameLayout bannerLayout;
    private static int bannerViewsBefore;
    private static JSONArray bannerSources;
    /**
     * The index of the banner source tried last.
     */
    private static int bannerIndex;

    /**
     * Reads the channel's app id and key (from channelConfig, or from the asset MeSdkConfig.json when null), starts
     * the channel SDK and lets it ask the player before the game exits; the SDK's core starts with the channel's app id
     * as the game's id on the backend.
     */
    public static void init(Activity activity, JSONObject channelConfig) {
        channel = new ChannelUtilVivo();
        channel.initSdk(activity, channelConfig);
        channel.init(activity);
        // The core starts after the channel SDK, because it takes the app id that initSdk reads
        // into Config.
        SdkManager2.getInstance().init(activity, "vivo", Config.appId);
        // Cleared so a second init does not keep the first init's agents. The bridge hears of it
        // before the new agents go in.
        agents.clear();
        AgentBridge.onAgentsCreated();
        // Insertion order is search order, so "vivo" is checked first for a ready ad.
        agents.put("vivo", new CacheVivoUtil());
        agents.put("vivoNative", new CacheVivoNativeUtil());
        agents.put("vivoV", new CacheVivoVUtil());
        agents.put("vivoNativeSelf", new CacheVivoNativeSelfUtil());
        agents.put("vivoFullTrans", new CacheVivoFullTransUtil());
        agents.put("vivoFake", new CacheVivoFakeUtil());
        agents.put("vivoIcon", new CacheVivoIconUtil());
    }

    /** The ad agent of a source ("vivoNative", ...); null for a source the SDK has no agent of. */
    public static CacheAdUtil getAgent(String source) {
        return agents.get(source);
    }

    /** The first source that has an ad of the type ("Msg", "Interstitial", "RVideo") loaded, or null. */
    public static String getReadySource(String type) {
        for (String source : agents.keySet()) {
            // The first source with an ad loaded wins, and later sources are not checked.
            if (AgentBridge.isLoaded(source, type)) {
                return source;
            }
        }
        return null;
    }

    /** Shows a message ad (params: positionName, topOrBottom) in the game's layout; false when none is loaded. */
    public static boolean showMessage(JSONObject params, FrameLayout layout, MessageCallback callback) {
        String source = getReadySource("Msg");
        if (source == null) {
            // The callback hears of the failure, and false is returned as well.
            callback.onAdFailed("no message ad loaded");
            return false;
        }
        messageLayout = layout;
        // The child count before the show marks where the ad's views start, so closing removes
        // only views added after it.
        messageViewsBefore = layout.getChildCount();
        AgentBridge.onShown(source, "Msg");
        agents.get(source).showMessage(params, layout, callback);
        return true;
    }

    /** Shows an interstitial for the position; false when none is loaded. */
    public static boolean showInterstitial(String positionName, InterstitialCallback callback) {
        String source = getReadySource("Interstitial");
        if (source == null) {
            callback.onAdFailed("no interstitial ad to show");
            return false;
        }
        AgentBridge.onShown(source, "Interstitial");
        agents.get(source).showInterstitial(positionName, callback);
        return true;
    }

    /** Shows a reward video for the position; false when none is loaded. */
    public static boolean showRewardVideo(String positionName, RewardVideoCallback callback) {
        String source = getReadySource("RVideo");
        if (source == null) {
            callback.onAdFailed(-1, "no reward video to show");
            return false;
        }
        AgentBridge.onShown(source, "RVideo");
        agents.get(source).showRewardVideo(positionName, callback);
        return true;
    }

    /**
     * Shows a banner in the game's layout from the first of sources (each {source, positionName, codeId, adSid});
     * when a source's banner fails, the next one shows it.
     */
    public static void showBanner(JSONArray sources, ViewGroup container, FrameLayout layout) {
        bannerLayout = layout;
        bannerViewsBefore = layout.getChildCount();
        bannerSources = sources;
        // Set to -1 because showNextBanner increments before reading, so its first call tries
        // index 0.
        bannerIndex = -1;
        // The first entry's position is the one the whole request serves. sources must not be
        // empty: optJSONObject(0) would be null here.
        showNextBanner(sources.optJSONObject(0).optString("positionName"), container);
    }

    /** The next source of the banner request for the position shows its banner; none left, the banner fails. */
    public static void showNextBanner(String positionName, ViewGroup container) {
        // A null bannerSources (after hideBanner) ends the search. Each call resumes after the
        // source tried last, so no source is tried twice per request.
        while (bannerSources != null && ++bannerIndex < bannerSources.length()) {
            JSONObject config = bannerSources.optJSONObject(bannerIndex);
            CacheAdUtil agent = agents.get(config.optString("source"));
            // Sources with no agent, or set for another position, are skipped.
            if (agent != null && positionName.equals(config.optString("positionName"))) {
                agent.showBanner(config, container, bannerLayout);
                return;
            }
        }
        LogInfo.info("no banner source left for " + positionName);
    }

    /** Takes the banner off the game's layout. */
    public static void hideBanner() {
        // Cleared first, so a banner that fails after this does not try the next source.
        bannerSources = null;
        AgentBridge.onAdClosed("Banner");
        removeViewsAdded(bannerLayout, bannerViewsBefore);
    }

    /** Takes the closed message off the game's layout. */
    public static void onMessageClosed() {
        removeViewsAdded(messageLayout, messageViewsBefore);
    }

    private static void removeViewsAdded(FrameLayout layout, int viewsBefore) {
        // Only views added since the show are removed. With 2 views before and 3 now, the view at
        // index 2 goes. Nothing happens when no layout was shown or nothing was added.
        if (layout != null && layout.getChildCount() > viewsBefore) {
            layout.removeViews(viewsBefore, layout.getChildCount() - viewsBefore);
        }
    }

    /**
     * Logs in through the channel; once in, the SDK makes its backend calls (SdkManager2.onLogin).
     */
    public static void login(Activity activity, LoginCallback callback) {
        channel.login(activity, new LoginCallback() {
            @Override
            public void onError(int code, String data) {
                callback.onError(code, data);
            }

            @Override
            public void onSuccess(int code, String uid) {
                // The backend calls start before the game hears of the login.
                SdkManager2.getInstance().onLogin();
                callback.onSuccess(code, uid);
            }
        });
    }

    /**
     * Pays price (in fen) for a product under the game's order number; callbackInfo comes back with the channel's
     * notice to the game's server.
     */
    public static void pay(Activity activity, String productId, int price, String productName, String orderNo,
                           String callbackInfo, PayCallback callback) {
        // The price is in fen, e.g. 600 is 6 yuan.
        channel.pay(activity, productId, price, productName, orderNo, callbackInfo, callback);
    }
}
