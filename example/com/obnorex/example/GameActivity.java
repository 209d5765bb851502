/*
 * Sets up the SDK's backend URL and a local ad server with apps, positions and sources, then runs
 * one chain of ad stages: two banners, two splashes, a message ad and an express interstitial, a
 * video and an image interstitial, the self-rendered native ads and float icon, then a banner and
 * a reward video. Login and payment run alongside. Each stage starts the next from a callback (a
 * ready, show or present) or from a poll on the main-looper handler. Later stages add positions to
 * the same ad server before starting the ad SDK for their app.
 */
package com.obnorex.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.vivo.CacheVivoIconUtil;
import com.obnorex.backend.Backend;
import com.obnorex.merge.http.request.BaseRequest;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.interstitial.InterstitialAd;
import com.vivo.mobilead.unified.interstitial.InterstitialAdListener;

import org.json.JSONArray;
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
import sdk.ads.engine.data.AdModel;

/**
 * The game's part: starts the SDK, logs in and pays, shows a banner from the own source alone and one from an
 * auction of the own, TT and GDT sources, then a splash from the own source alone and one from an auction of the
 * own, TT, GDT and KS sources, then a message ad and an express interstitial through SdkManager, a video
 * interstitial through SdkManager and an image one through the interstitial ad class, then the self-rendered native
 * ads through SdkManager (banner, message, interstitial, the full-screen and positioned overlays, the float icon),
 * then the vivo agent's banner and a reward video through SdkManager, printing each callback it gets. The SDK's backend calls and ad requests go to the stand-in backend and ad server on
 * this machine.
 */
public class GameActivity extends Activity {
    /**
     * Every poll and every hand-off to the next stage is posted here, so stages run on the main
     * thread one at a time, after the callback that triggered them has returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A vertical column; each stage appends its own container so earlier ads stay on screen.
     * Splash views are removed again on error or dismissal.
     */
    private LinearLayout screen;
    /**
     * Kept as a field because later stages (splashes, interstitials, native ads) register more
     * apps and positions on it before starting the ad SDK for them.
     */
    private AdServer adServer;
    /**
     * A field rather than a local, because its own listener's onAdReady calls showAd on it.
     */
    private InterstitialAd imageInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        setContentView(screen);
        try {
            // Both server URLs are assigned before any SDK or ad SDK call in this method runs.
            BaseRequest.server = new Backend().url();
            System.out.println("backend stand-in at " + BaseRequest.server);
            adServer = new AdServer();
            ConfigManager.serverUrl = adServer.start();
            // The ownOnly app gets null for both id arguments; the mediation app below gets "5001"
            // and "1101", and its position banner2 gets three sources.
            adServer.setApp("ownOnly", null, null, 3000);
            adServer.addSource("ownOnly", "banner1", AdConstants.AdSourceId.OWN, "banner1", 1, 1);
            adServer.setApp("mediation", "5001", "1101", 3000);
            adServer.addSource("mediation", "banner2", AdConstants.AdSourceId.OWN, "own2", 2, 1);
            adServer.addSource("mediation", "banner2", AdConstants.AdSourceId.TT, "9001", 1, 1);
            adServer.addSource("mediation", "banner2", AdConstants.AdSourceId.GDT, "7001", 3, 1);
            adServer.addSource("mediation", "msg1", AdConstants.AdSourceId.OWN, "msg1", 1, 1);
            // msg1 and inter1 are the code ids that showExpressAds caches later; reward1 is the
            // one showVivoAds caches at the end.
            adServer.setLayoutType("msg1", 1);
            adServer.addSource("mediation", "inter1", AdConstants.AdSourceId.OWN, "inter1", 1, 1);
            adServer.setLayoutType("inter1", 6);
            adServer.addSource("mediation", "reward1", AdConstants.AdSourceId.OWN, "reward1", 1, 1);
        } catch (IOException | JSONException e) {
            // A setup failure ends the activity's creation instead of letting the ad chain run
            // with no server.
            throw new IllegalStateException(e);
        }
        // The whole ad sequence starts here: ownOnly config, then banner1, then mediation config,
        // then banner2, then showSplashes. Login and payment below run independently of it.
        startAds("ownOnly", () -> showBanner("banner1", () -> startAds("mediation", () -> showBanner("banner2", this::showSplashes))));
        SdkManager.init(this, null);
        SdkManager.login(this, new LoginCallback() {
            @Override
            public void onSuccess(int code, String uid) {
                System.out.println("login onSuccess code=" + code + " uid=" + uid);
                // Payment is attempted only after a successful login; onError stops there.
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
        // The reference is taken before init so that waitForConfig can tell a new config apart by
        // identity.
        JSONObject before = ConfigManager.getInstance().getConfig();
        AdSdkManager.getInstance().init(getApplication(), appId);
        waitForConfig(before, next);
    }

    /**
     * The check is by identity (==): the chain advances only when getConfig returns a different
     * object than before init. If the same object comes back, the poll repeats every 50 ms with no
     * limit.
     */
    private void waitForConfig(JSONObject before, Runnable next) {
        if (ConfigManager.getInstance().getConfig() == before) {
            handler.postDelayed(() -> waitForConfig(before, next), 50);
        } else {
            next.run();
        }
    }

    /** Shows a banner of the position; once it is ready or failed, goes on to next (if any). */
    private void showBanner(String positionId, Runnable next) {
        // Each banner gets its own FrameLayout in the column, so banner1 stays when banner2 is
        // added.
        FrameLayout slot = new FrameLayout(this);
        screen.addView(slot);
        BannerAdLoader banner = new BannerAdLoader(this, new BannerParams.Builder(positionId).setRefreshInterval(30).build(),
                new AdListener() {
                    @Override
                    public void onAdFailed(AdError2 error) {
                        System.out.println("banner " + positionId + " onAdFailed " + error);
                        // A failure advances the chain just as a ready does, so one failed banner
                        // does not stall the later stages.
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
        // The slot is already in the column, so the loader's view appears as soon as it is added.
        slot.addView(banner.getAdView());
    }

    /** Caches a message ad and an express interstitial through the express agent, then shows both through SdkManager. */
    private void showExpressAds() {
        CacheAdUtil agent = SdkManager.getAgent("vivoNative");
        try {
            // The agent is initialised for the mediation app, whose msg1 and inter1 positions were
            // registered in onCreate.
            agent.init(new JSONObject().put("appId", "mediation"));
            // Caching waits until the fetched config lists msg1 under positions.
            whenReady(() -> ConfigManager.getInstance().getConfig().optJSONObject("positions").has("msg1"), () -> {
                try {
                    // Both ads are requested before the wait, so they load in parallel. The show
                    // happens only once both report ready.
                    agent.cacheMessage(new JSONObject().put("codeId", "msg1").put("adSid", "sidMsg"));
                    agent.cacheInterstitial(new JSONObject().put("codeId", "inter1").put("adSid", "sidInter"));
                    whenReady(() -> agent.isMessageReady() && agent.isInterstitialReady(), this::showMessageAndInterstitial);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The self-rendered native ads of the own source, each shown once the one before has shown. */
    private void showNativeAds() {
        try {
            adServer.setApp("native", null, null, 3000);
            // Each of the five positions gets one own source whose code equals the position name.
            // selfMessage gets image mode 2; the other four get 3.
            for (String position : new String[]{"selfBanner", "selfMessage", "selfInterstitial", "fullTrans", "fake"}) {
                adServer.addSource("native", position, AdConstants.AdSourceId.OWN, position, 1, 1);
                adServer.setImageMode(position, position.equals("selfMessage") ? 2 : 3);
            }
            // Set before startAds("native") below, so the config that startAds waits for is
            // fetched after this value is in place.
            adServer.setConfigValue("native", "wuchuSwitch", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        startAds("native", () -> {
            FrameLayout slot = new FrameLayout(this);
            screen.addView(slot);
            // A one-element array of params; showBanner gets both the column and the slot.
            SdkManager.showBanner(new JSONArray().put(nativeParams("vivoNativeSelf", "selfBanner")), screen, slot);
            // The banner call takes no callback, so progress comes from polling AgentBridge for a
            // loaded "Banner".
            whenLoaded("vivoNativeSelf", "Banner", () -> {
                System.out.println("native banner selfBanner shown");
                cacheAndShowMessage("vivoNativeSelf", "selfMessage", this::showNativeInterstitial);
            });
        });
    }

    /**
     * Builds the params every native call here uses: codeId equals the position, and adSid joins
     * source and position. For example, ("vivo", "reward1") gives adSid "vivo-reward1", location 0
     * and offsets 20 and 200.
     */
    private static JSONObject nativeParams(String source, String position) {
        try {
            return new JSONObject().put("source", source).put("positionName", position).put("codeId", position)
                    .put("adSid", source + "-" + position).put("location", 0).put("offsetX", 20).put("offsetY", 200);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks once at once, then every 50 ms on the main handler until the condition holds. There
     * is no upper bound, so a condition that never turns true keeps one callback pending for good.
     */
    private void whenReady(java.util.function.BooleanSupplier ready, Runnable next) {
        if (ready.getAsBoolean()) {
            next.run();
        } else {
            handler.postDelayed(() -> whenReady(ready, next), 50);
        }
    }

    private void showMessageAndInterstitial() {
        FrameLayout messageLayout = new FrameLayout(this);
        screen.addView(messageLayout);
        try {
            // The message goes into its own layout appended to the column, with topOrBottom 0.
            SdkManager.showMessage(new JSONObject().put("positionName", "message").put("topOrBottom", 0), messageLayout,
                    new MessageCallback() {
                        public void onAdFailed(String text) { System.out.println("message onAdFailed " + text); }
                        public void onAdShow() { System.out.println("message onAdShow"); }
                        public void onAdClicked() { System.out.println("message onAdClicked"); }
                        public void onAdClosed() { System.out.println("message onAdClosed"); }
                    });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The chain continues only from onAdShow; a failure here ends the sequence after the
        // message ad.
        SdkManager.showInterstitial("interstitial", new InterstitialCallback() {
            public void onAdFailed(String text) { System.out.println("express interstitial onAdFailed " + text); }
            public void onAdShow(double price) {
                System.out.println("express interstitial onAdShow " + price);
                // Called directly inside the callback, not posted, so the next stage starts before
                // onAdShow returns.
                showInterstitials();
            }
            public void onAdClicked() { System.out.println("express interstitial onAdClicked"); }
            public void onAdClosed() { System.out.println("express interstitial onAdClosed"); }
        });
    }

    /**
     * Caches a video interstitial through the SDK's agent "vivoV" and shows it through SdkManager; once it is shown,
     * loads an image interstitial through the interstitial ad class and shows it.
     */
    private void showInterstitials() {
        CacheAdUtil agent = SdkManager.getAgent("vivoV");
        try {
            // Both positions are added to the mediation app at this point. interV is cached
            // through the agent below, and interImg is loaded later by showImageInterstitial.
            adServer.addSource("mediation", "interV", AdConstants.AdSourceId.OWN, "interV", 1, 1);
            adServer.addSource("mediation", "interImg", AdConstants.AdSourceId.OWN, "interImg", 1, 1);
            agent.init(new JSONObject().put("appId", "mediation"));
            agent.cacheInterstitial(new JSONObject().put("codeId", "interV").put("adSid", "vivoV-1"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // 100 tries at 50 ms each gives up to about 5 s of looper time before the show is
        // attempted anyway.
        waitForInterstitial(agent, 100);
    }

    /** Shows the agent's interstitial once it is ready, or after tries checks (it then fails). */
    private void waitForInterstitial(CacheAdUtil agent, int tries) {
        // The wait ends when the agent is ready or the count runs out. With tries at 0,
        // showInterstitial is still called, so a missing ad surfaces through onAdFailed rather
        // than as silence.
        if (!agent.isInterstitialReady() && tries > 0) {
            handler.postDelayed(() -> waitForInterstitial(agent, tries - 1), 50);
            return;
        }
        // Shown under the position name "level_end", not the code id that was cached.
        SdkManager.showInterstitial("level_end", new InterstitialCallback() {
            @Override
            public void onAdFailed(String message) {
                System.out.println("video interstitial onAdFailed " + message);
            }

            @Override
            public void onAdShow(double price) {
                System.out.println("video interstitial onAdShow " + price);
                // The image interstitial is started only once the video one has shown.
                showImageInterstitial();
            }

            @Override
            public void onAdClicked() {
                System.out.println("video interstitial onAdClicked");
            }

            @Override
            public void onAdClosed() {
                System.out.println("video interstitial onAdClosed");
            }
        });
    }

    private void showImageInterstitial() {
        // Built for code interImg, registered on the ad server in showInterstitials.
        AdParams params = new AdParams.Builder("interImg")
                .setAdModel(new AdModel("vivobrowser://browser.vivo.com", "back")).build();
        imageInterstitial = new InterstitialAd(this, params, new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                System.out.println("image interstitial ready");
                // The load succeeded, so the same instance is shown from its own ready callback.
                imageInterstitial.showAd();
            }

            @Override
            public void onAdFailed(AdError2 error) {
                System.out.println("image interstitial failed " + error);
            }

            @Override
            public void onAdShow() {
                System.out.println("image interstitial onAdShow");
                // The native stage starts only after the image interstitial has shown; a failure
                // to load ends the chain.
                showNativeAds();
            }

            @Override
            public void onAdClick() {
                System.out.println("image interstitial onAdClick");
            }

            @Override
            public void onAdClose() {
                System.out.println("image interstitial onAdClose");
            }
        });
        // Loading leads to onAdReady, which calls showAd, which leads to onAdShow and the next
        // stage.
        imageInterstitial.loadImageAd();
    }

    /** Goes on to next once the source has an ad of the type loaded. */
    private void whenLoaded(String source, String type, Runnable next) {
        // The type strings used here ("Banner", "Msg", "Interstitial", "RVideo") are passed to
        // AgentBridge.isLoaded as they stand.
        whenReady(() -> AgentBridge.isLoaded(source, type), next);
    }

    /** Caches a message ad of the source, shows it through SdkManager in its own layout, then goes on to next. */
    private void cacheAndShowMessage(String source, String position, Runnable next) {
        // The cache request and the later show use the same params, so both carry the same codeId
        // and adSid.
        SdkManager.getAgent(source).cacheMessage(nativeParams(source, position));
        whenLoaded(source, "Msg", () -> {
            FrameLayout layout = new FrameLayout(this);
            screen.addView(layout);
            SdkManager.showMessage(nativeParams(source, position), layout, new MessageCallback() {
                @Override
                public void onAdFailed(String message) {
                    System.out.println("message " + position + " onAdFailed " + message);
                }

                @Override
                public void onAdShow() {
                    System.out.println("message " + position + " onAdShow");
                    // next is posted rather than called, so it runs after this callback has
                    // returned.
                    handler.post(next);
                }

                @Override
                public void onAdClicked() {
                    System.out.println("message " + position + " onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    System.out.println("message " + position + " onAdClosed");
                }
            });
        });
    }

    private void showNativeInterstitial() {
        // Cached first; the show below waits until AgentBridge reports a loaded "Interstitial" for
        // this source.
        SdkManager.getAgent("vivoNativeSelf").cacheInterstitial(nativeParams("vivoNativeSelf", "selfInterstitial"));
        whenLoaded("vivoNativeSelf", "Interstitial", () -> SdkManager.showInterstitial("selfInterstitial",
                new InterstitialCallback() {
                    @Override
                    public void onAdFailed(String message) {
                        System.out.println("interstitial selfInterstitial onAdFailed " + message);
                    }

                    @Override
                    public void onAdShow(double price) {
                        System.out.println("interstitial selfInterstitial onAdShow " + price);
                        // Runs the message flow for vivoFullTrans/fullTrans, then for
                        // vivoFake/fake, then showIcon. GameActivity.this is needed because plain
                        // this here is the callback.
                        handler.post(() -> cacheAndShowMessage("vivoFullTrans", "fullTrans",
                                () -> cacheAndShowMessage("vivoFake", "fake", GameActivity.this::showIcon)));
                    }

                    @Override
                    public void onAdClicked() {
                        System.out.println("interstitial selfInterstitial onAdClicked");
                    }

                    @Override
                    public void onAdClosed() {
                        System.out.println("interstitial selfInterstitial onAdClosed");
                    }
                }));
    }

    /** The float icon; its agent logs its callbacks (printed with the SDK's log). */
    private void showIcon() {
        // The icon is cached and shown at once, with no readiness wait. The layout and callback
        // are null, which is why its results appear only in the SDK log.
        SdkManager.getAgent("vivoIcon").cacheMessage(nativeParams("vivoIcon", "icon"));
        SdkManager.getAgent("vivoIcon").showMessage(nativeParams("vivoIcon", "icon"), null, null);
        // The icon is released after 1 s, and the last stage starts at 1.5 s, so the icon is gone
        // before the banner and reward video come up.
        handler.postDelayed(CacheVivoIconUtil::release, 1000);
        handler.postDelayed(this::showVivoAds, 1500);
    }

    /** A splash of the own source alone, then (as soon as it shows) one of the own, TT, GDT and KS sources. */
    private void showSplashes() {
        try {
            // splashOwn has only the own source. splashMix, below, puts four sources on splash2
            // and gets the same two ids as the mediation app.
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
        // The same pattern as the banners: splashOwn config, then splash1, then splashMix config,
        // then splash2, then the express ads.
        startAds("splashOwn", () -> showSplash("splash1", () -> startAds("splashMix", () -> showSplash("splash2", this::showExpressAds))));
    }

    /** Shows a splash of the position; once it shows or fails, goes on to next (if any). */
    private void showSplash(String positionId, Runnable next) {
        // Given height 0 and weight 1, so the splash fills whatever height the column has left.
        DefaultSplashView view = new DefaultSplashView(this, false);
        screen.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        new SplashManager(this, view.getContainerView(), null, new SplashConfig.Builder(positionId).setLoadType(1).build(),
                new SplashAdListener() {
                    @Override
                    public void onAdError(AdError2 error) {
                        System.out.println("splash " + positionId + " onAdError " + error);
                        // Removed on error and on dismissal, but not on present; a shown splash
                        // stays in the column until it is dismissed.
                        screen.removeView(view);
                        goOn(next);
                    }

                    @Override
                    public void onADPresent() {
                        System.out.println("splash " + positionId + " onADPresent");
                        // The chain advances when the splash is presented, not when it is
                        // dismissed, so later ads load while it is still up.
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

    /**
     * A null next ends a chain quietly. Posting keeps the next stage out of the listener's call
     * stack.
     */
    private void goOn(Runnable next) {
        if (next != null) {
            handler.post(next);
        }
    }

    private void pay() {
        // The order number is built from the current time, so each run sends a different order.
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

    /** The vivo agent's banner and reward video, through SdkManager. */
    private void showVivoAds() {
        // Starts the ad SDK for "mediation" again. This goes on only if the new init yields a
        // config object different from the current one.
        startAds("mediation", () -> {
            FrameLayout slot = new FrameLayout(this);
            screen.addView(slot);
            // banner2 is the mediation position registered in onCreate with three sources.
            SdkManager.showBanner(new JSONArray().put(nativeParams("vivo", "banner2")), screen, slot);
            // reward1 was registered in onCreate. The show below waits until AgentBridge reports a
            // loaded "RVideo" for the "vivo" source.
            SdkManager.getAgent("vivo").cacheRewardVideo(nativeParams("vivo", "reward1"));
            whenLoaded("vivo", "RVideo", () -> SdkManager.showRewardVideo("reward1", new RewardVideoCallback() {
                @Override
                public void onVideoComplete() {
                    System.out.println("reward video onVideoComplete");
                }

                @Override
                public void onReward(String positionName, String rewardName, double amount) {
                    System.out.println("reward video onReward " + positionName + " " + rewardName + " " + amount);
                }

                @Override
                public void onAdShow(double price) {
                    System.out.println("reward video onAdShow " + price);
                }

                @Override
                public void onAdClose() {
                    System.out.println("reward video onAdClose");
                }

                @Override
                public void onAdFailed(int code, String message) {
                    System.out.println("reward video onAdFailed " + code + " " + message);
                }
            }));
        });
    }
}
