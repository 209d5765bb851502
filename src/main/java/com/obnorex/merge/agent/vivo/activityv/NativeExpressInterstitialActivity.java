package com.obnorex.merge.agent.vivo.activityv;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.vivo.CacheVivoNativeUtil;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdContainer;

/**
 * Shows the express interstitial that CacheVivoNativeUtil cached, over the game, until the ad closes.
 */
public class NativeExpressInterstitialActivity extends Activity {
    private static NativeExpressInterstitialActivity instance;
    private ExpressAdContainer ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = CacheVivoNativeUtil.takeInterstitialAd();
        if (ad == null) {
            InterstitialCallback callback = CacheVivoNativeUtil.getInterstitialCallback();
            if (callback != null) {
                callback.onAdFailed("no interstitial ad loaded");
            }
            AgentBridge.onFullScreenAdClosed();
            finish();
            return;
        }
        instance = this;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.argb(153, 0, 0, 0));
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            // Left by the back key: the ad's own close, which ends the activity through finishActivity, did not run.
            instance = null;
            InterstitialCallback callback = CacheVivoNativeUtil.getInterstitialCallback();
            if (callback != null) {
                callback.onAdClosed();
            }
            AgentBridge.onAdClosed("Interstitial");
        }
        if (ad != null) {
            ad.destroy();
            AgentBridge.onFullScreenAdClosed();
        }
    }

    /** The ad closed: the activity showing it ends. */
    public static void finishActivity() {
        if (instance != null) {
            NativeExpressInterstitialActivity closed = instance;
            instance = null;
            closed.finish();
        }
    }
}
