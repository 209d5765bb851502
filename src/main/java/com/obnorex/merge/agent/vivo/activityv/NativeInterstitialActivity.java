package com.obnorex.merge.agent.vivo.activityv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.minigame.lib_vivo.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.vivo.CacheVivoNativeSelfUtil;
import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONObject;

import ads.mobile.wrap.manager.ConfigManager;
import mobile.ads.api.nativead.AdItem;

/**
 * Shows the self-rendered interstitial that CacheVivoNativeSelfUtil cached, over the game, until the player closes
 * it. The ad config holds its switch config (wuchuSwitch: whether the accidental-tap overlays may show) and the
 * day's show-count limit (interstitialShowLimit, 0 none); past the limit the interstitial fails.
 */
public class NativeInterstitialActivity extends Activity {
    private static final String SHOW_COUNT_KEY = "nativeInterstitialShows";
    /** The activity showing the interstitial, or null. */
    public static NativeInterstitialActivity instance;
    /** Whether CacheVivoFullTransUtil and CacheVivoFakeUtil may show their overlays. */
    public static boolean wuchuSwitchOn;
    static int showCountLimit;
    private String positionName;

    public static void loadSwitchConfig() {
        JSONObject config = ConfigManager.getInstance().getConfig();
        wuchuSwitchOn = config != null && config.optBoolean("wuchuSwitch");
    }

    public static void loadShowCountLimit() {
        JSONObject config = ConfigManager.getInstance().getConfig();
        showCountLimit = config == null ? 0 : config.optInt("interstitialShowLimit");
    }

    private int showsToday() {
        return getSharedPreferences(AppPrefs.freqPrefsName, Context.MODE_PRIVATE).getInt(SHOW_COUNT_KEY, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        positionName = getIntent().getStringExtra("positionName");
        AdItem ad = CacheVivoNativeSelfUtil.takeInterstitialAd();
        AppPrefs.clearFreqDataIfNewDay(this);
        String refusal = ad == null ? "no interstitial ad loaded"
                : showCountLimit > 0 && showsToday() >= showCountLimit ? "interstitial show limit reached" : null;
        if (refusal != null) {
            InterstitialCallback callback = CacheVivoNativeSelfUtil.getInterstitialCallback();
            if (callback != null) {
                callback.onAdFailed(refusal);
            }
            AgentBridge.onFullScreenAdClosed();
            finish();
            return;
        }
        instance = this;
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.vivo_native_self_message, null);
        view.findViewById(R.id.close_btn).setOnClickListener(v -> finish());
        ((CacheVivoNativeSelfUtil) SdkManager.getAgent("vivoNativeSelf")).renderMaterial(ad,
                view.findViewById(R.id.fl_container));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.argb(153, 0, 0, 0));
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            InterstitialCallback callback = CacheVivoNativeSelfUtil.getInterstitialCallback();
            if (callback != null) {
                callback.onAdClosed();
            }
            AgentBridge.onAdClosed("Interstitial");
            AgentBridge.onFullScreenAdClosed();
        }
    }

    /** The interstitial is on screen: it counts toward the day's limit. */
    public void reportAdShow() {
        AppPrefs.incrementFreqCount(this, SHOW_COUNT_KEY);
        LogInfo.info("native interstitial " + positionName + " shown " + showsToday() + " times today");
    }

    public void reportAdClick() {
        LogInfo.info("native interstitial " + positionName + " clicked");
    }
}
