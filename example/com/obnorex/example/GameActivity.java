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
import com.vivo.mobilead.unified.common.AdData;
import com.vivo.mobilead.unified.common.AdError2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import ad.banner.adapter.BannerAdLoader;
import ad.banner.adapter.BannerParams;
import ad.click.button.constant.AdConstants;
import ad.video.VideoAd;
import ad.video.VideoAdListener;
import adserver.AdServer;
import ads.mobile.wrap.listener.AdListener;
import ads.mobile.wrap.manager.ConfigManager;
import app.splash.AdSdkManager;

/**
 * The game's part: starts the SDK, logs in and pays, shows a banner from the own source alone and one from an
 * auction of the own, TT and GDT sources, then caches and shows a reward video, printing each callback it gets. The SDK's backend calls and ad requests go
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
            adServer.addSource("mediation", "reward1", AdConstants.AdSourceId.OWN, "reward1", 1, 1);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        startAds("ownOnly", () -> showBanner("banner1", () -> startAds("mediation", () -> showBanner("banner2",
                this::showRewardVideo))));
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
                        goOn();
                    }

                    @Override
                    public void onAdReady() {
                        System.out.println("banner " + positionId + " onAdReady");
                        goOn();
                    }

                    private void goOn() {
                        if (next != null) {
                            handler.post(next);
                        }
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

    /** Caches a reward video through the video ad class, as the vivo agent does, and shows it once it is ready. */
    private void showRewardVideo() {
        VideoAd[] ad = new VideoAd[1];
        ad[0] = new VideoAd(this, new AdData.Builder("reward1").build(), new VideoAdListener() {
            @Override
            public void onVideoCached() {
                System.out.println("reward video ready");
                ad[0].show(GameActivity.this);
            }

            @Override
            public void onVideoFail(String message) {
                System.out.println("reward video onAdFailed " + message);
            }

            @Override
            public void onVideoStart() {
                System.out.println("reward video onAdShow");
            }

            @Override
            public void onVideoComplete() {
                System.out.println("reward video onVideoComplete, onReward reward1 reward 1.0");
            }

            @Override
            public void onVideoClose() {
                System.out.println("reward video onAdClose");
            }

            @Override
            public void onVideoError(String message) {
                System.out.println("reward video error " + message);
            }

            @Override
            public void onVideoProgress(int percentage) {
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onRewardVerify() {
            }
        });
        ad[0].load();
    }
}
