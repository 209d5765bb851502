package com.obnorex.merge.agent.vivo.activityv;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.vivo.mobilead.unified.common.AdError2;

import ad.splash.SplashAdListener;
import app.splash.AdSdkManager;
import c.f.e.splash.DefaultSplashView;
import c.f.e.splash.SimpleSplashView;
import c.f.e.splash.SplashConfig;
import c.f.e.splash.SplashContainer;
import c.f.e.splash.SplashManager;

/**
 * The game's splash (started by the agent's showSplash with app_id, pos_id, positionName and adSid): shows the
 * splash of the position under the app's icon and name (in portrait; the ad alone in landscape), counts its show and
 * click for the position, and ends when the splash is dismissed, clicked through or fails.
 */
public class SplashActivity extends Activity {
    private String positionName;
    private String adSid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        positionName = getIntent().getStringExtra("positionName");
        adSid = getIntent().getStringExtra("adSid");
        String appId = getIntent().getStringExtra("app_id");
        if (!AdSdkManager.getInstance().isInitialized() && appId != null) {
            AdSdkManager.getInstance().init(getApplication(), appId);
        }
        SplashContainer layout = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? new SimpleSplashView(this) : new DefaultSplashView(this, false);
        setContentView(layout);
        SplashConfig config = new SplashConfig.Builder(getIntent().getStringExtra("pos_id")).setLoadType(1).build();
        new SplashManager(this, layout.getContainerView(), null, config, new SplashAdListener() {
            @Override
            public void onAdError(AdError2 error) {
                LogInfo.info("splash " + positionName + " failed: " + error);
                finish();
            }

            @Override
            public void onADClicked() {
                AdOperateManager.getInstance().reportClick(positionName, adSid);
                AgentBridge.onAdClosed("Splash");
                finish();
            }

            @Override
            public void onADDismissed() {
                AgentBridge.onAdClosed("Splash");
                finish();
            }

            @Override
            public void onADPresent() {
                AdOperateManager.getInstance().reportShow(positionName, adSid);
                AgentBridge.onShown("vivo", "Splash");
            }
        });
    }
}
