package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * One ad agent: caches ads of a source (params carry codeId, adSid, positionName) and shows them to the game.
 * SdkManager creates the agents; an agent reports its loads, shows and closes to AgentBridge.
 */
public interface CacheAdUtil {

    /** Starts the source's ad SDK with params' appId. */
    void init(JSONObject params);

    void cacheMessage(JSONObject params);

    void cacheInterstitial(JSONObject params);

    void cacheRewardVideo(JSONObject params);

    void showSplash(JSONObject params);

    void preload(JSONObject params);

    void destroyBanner();

    void showBanner(JSONObject params, ViewGroup container, FrameLayout bannerLayout);

    void showMessage(JSONObject params, FrameLayout messageLayout, MessageCallback callback);

    void showInterstitial(String positionName, InterstitialCallback callback);

    void showRewardVideo(String positionName, RewardVideoCallback callback);

    boolean isRewardVideoReady();

    boolean isInterstitialReady();

    boolean isMessageReady();

    boolean isAvailable();

    void setReady(boolean ready);

    boolean isReady();

    void setEnabled(boolean enabled);

    boolean isEnabled();
}
