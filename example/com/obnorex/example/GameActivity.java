package com.obnorex.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.backend.Backend;
import com.obnorex.merge.http.request.BaseRequest;
import com.vivo.mobilead.unified.common.AdError2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import ad.banner.adapter.BannerAdLoader;
import ad.splash.SplashAdListener;
import ad.banner.adapter.BannerParams;
import ad.click.button.constant.AdConstants;
import adserver.AdServer;
import ads.mobile.wrap.listener.AdListener;
import ads.mobile.wrap.manager.ConfigManager;
import app.splash.AdSdkManager;
import c.f.e.splash.DefaultSplashView;
import c.f.e.splash.SplashConfig;
import c.f.e.splash.SplashManager;

/**
 * The game's part: starts the SDK, logs in and pays, shows a banner from the own source alone and one from an
 * auction of the own, TT and GDT sources, then a splash from the own source alone and one from an auction of the
 * own, TT, GDT and KS sources, printing each callback it gets. The SDK's backend calls and ad requests go
 * to the stand-in backend and ad server on this machine.
 */
public class GameActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout screen;
    private AdServer adServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        setContentView(screen);
        try {
            BaseRequest.server = new Backend().url();
            System.out.println("backend stand-in at " + BaseRequest.server);
            adServer = new AdServer();
            ConfigManager.serverUrl = adServer.start();
            adServer.setApp("ownOnly", null, null, 3000);
            adServer.addSource("ownOnly", "banner1", AdConstants.AdSourceId.OWN, "banner1", 1, 1);
            adServer.setApp("mediation", "5001", "1101", 3000);
            adServer.addSource("mediation", "banner2", AdConstants.AdSourceId.OWN, "own2", 2, 1);
            adServer.addSource("mediation", "banner2", AdConstants.AdSourceId.TT, "9001", 1, 1);
            adServer.addSource("mediation", "banner2", AdConstants.AdSourceId.GDT, "7001", 3, 1);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        startAds("ownOnly", () -> showBanner("banner1", () -> startAds("mediation", () -> showBanner("banner2", this::showSplashes))));
        SdkManager.init(this, null);
        SdkManager.login(this, new LoginCallback() {
            @Override
            public void onSuccess(int code, String uid) {
                System.out.println("login onSuccess code=" + code + " uid=" + uid);
                pay();
            }

            @Override
            public void onError(int code, String data) {
                System.out.println("login onError code=" + code + " " + data);
            }
        });
    }

    /** Starts the ad SDK for an app, then goes on once the app's ad config has come. */
    private void startAds(String appId, Runnable next) {
        JSONObject before = ConfigManager.getInstance().getConfig();
        AdSdkManager.getInstance().init(getApplication(), appId);
        waitForConfig(before, next);
    }

    private void waitForConfig(JSONObject before, Runnable next) {
        if (ConfigManager.getInstance().getConfig() == before) {
            handler.postDelayed(() -> waitForConfig(before, next), 50);
        } else {
            next.run();
        }
    }

    /** Shows a banner of the position; once it is ready or failed, goes on to next (if any). */
    private void showBanner(String positionId, Runnable next) {
        FrameLayout slot = new FrameLayout(this);
        screen.addView(slot);
        BannerAdLoader banner = new BannerAdLoader(this, new BannerParams.Builder(positionId).setRefreshInterval(30).build(),
                new AdListener() {
                    @Override
                    public void onAdFailed(AdError2 error) {
                        System.out.println("banner " + positionId + " onAdFailed " + error);
                        goOn(next);
                    }

                    @Override
                    public void onAdReady() {
                        System.out.println("banner " + positionId + " onAdReady");
                        goOn(next);
                    }

                    @Override
                    public void onAdShow() {
                        System.out.println("banner " + positionId + " onAdShow");
                    }

                    @Override
                    public void onAdClick() {
                        System.out.println("banner " + positionId + " onAdClick");
                    }

                    @Override
                    public void onAdClosed() {
                        System.out.println("banner " + positionId + " onAdClosed");
                    }
                });
        slot.addView(banner.getAdView());
    }

    /** A splash of the own source alone, then (as soon as it shows) one of the own, TT, GDT and KS sources. */
    private void showSplashes() {
        try {
            adServer.setApp("splashOwn", null, null, 3000);
            adServer.setSplashApp("splashOwn", null, 5000);
            adServer.addSource("splashOwn", "splash1", AdConstants.AdSourceId.OWN, "splash1", 1, 1);
            adServer.setApp("splashMix", "5001", "1101", 3000);
            adServer.setSplashApp("splashMix", "3001", 5000);
            adServer.addSource("splashMix", "splash2", AdConstants.AdSourceId.OWN, "own-s2", 2, 1);
            adServer.addSource("splashMix", "splash2", AdConstants.AdSourceId.TT, "9012", 1, 1);
            adServer.addSource("splashMix", "splash2", AdConstants.AdSourceId.GDT, "7012", 3, 1);
            adServer.addSource("splashMix", "splash2", AdConstants.AdSourceId.KS, "8012", 4, 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        startAds("splashOwn", () -> showSplash("splash1", () -> startAds("splashMix", () -> showSplash("splash2", null))));
    }

    /** Shows a splash of the position; once it shows or fails, goes on to next (if any). */
    private void showSplash(String positionId, Runnable next) {
        DefaultSplashView view = new DefaultSplashView(this, false);
        screen.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        new SplashManager(this, view.getContainerView(), null, new SplashConfig.Builder(positionId).setLoadType(1).build(),
                new SplashAdListener() {
                    @Override
                    public void onAdError(AdError2 error) {
                        System.out.println("splash " + positionId + " onAdError " + error);
                        screen.removeView(view);
                        goOn(next);
                    }

                    @Override
                    public void onADPresent() {
                        System.out.println("splash " + positionId + " onADPresent");
                        goOn(next);
                    }

                    @Override
                    public void onADClicked() {
                        System.out.println("splash " + positionId + " onADClicked");
                    }

                    @Override
                    public void onADDismissed() {
                        System.out.println("splash " + positionId + " onADDismissed");
                        screen.removeView(view);
                    }
                });
    }

    private void goOn(Runnable next) {
        if (next != null) {
            handler.post(next);
        }
    }

    private void pay() {
        String orderNo = "order" + System.currentTimeMillis();
        SdkManager.pay(this, "coins60", 600, "60 coins", orderNo, "player=1", new PayCallback() {
            @Override
            public void onPaySuccess(int code, String data) {
                System.out.println("pay onPaySuccess code=" + code + " order=" + data);
            }

            @Override
            public void onPayFail(int code, String data) {
                System.out.println("pay onPayFail code=" + code + " " + data);
            }
        });
    }
}
