/*
 * Tests the self-rendered native ads of several agents ("vivoNativeSelf", "vivoFullTrans",
 * "vivoFake", "vivoIcon") as the game reaches them through SdkManager. It also covers the
 * NativeAdLoader auction between sources and the ImageLoader's HTTP and memory paths. start()
 * builds a plain Activity, points ConfigManager at a local AdServer and initializes SdkManager.
 * Each test then registers positions and starts AdSdkManager through startAds, which waits for a
 * fresh config object. Callbacks append words to events, which tests compare as exact sequences;
 * requests() counts the ad requests the server has seen, to check refresh timing.
 */
package com.obnorex.merge.agent.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minigame.lib_vivo.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity;
import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.model.AdPosLog;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.common.AdError2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import adserver.AdTestSupport;
import ads.mobile.wrap.manager.ConfigManager;
import ads.nativead.AdSlotConfig;
import ads.nativead.NativeAdLoader;
import app.splash.AdSdkManager;
import image.cache.ImageCallback;
import image.cache.ImageLoader;
import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;

/**
 * The self-rendered native ads as the game shows them through SdkManager, on ads of the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeSelfAdsTest {
    /**
     * Source types passed to server.addSource. OWN serves every position that startAds registers;
     * the other three appear only in the auction test.
     */
    private static final int OWN = 1, TT = 2, GDT = 3, KS = 4;
    private AdServer server;
    private Activity activity;
    private FrameLayout layout;
    private final List<String> events = new ArrayList<>();

    /**
     * Writes the same words as the interstitial callback, so one expected list fits both ad kinds.
     */
    private final MessageCallback message = new MessageCallback() {
        @Override
        public void onAdFailed(String msg) {
            events.add("failed " + msg);
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClicked() {
            events.add("click");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    private final InterstitialCallback interstitial = new InterstitialCallback() {
        @Override
        public void onAdFailed(String msg) {
            events.add("failed " + msg);
        }

        @Override
        public void onAdShow(double price) {
            // The price is dropped; only the fact of showing is recorded.
            events.add("show");
        }

        @Override
        public void onAdClicked() {
            events.add("click");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    @Before
    public void start() throws Exception {
        server = new AdServer();
        ConfigManager.serverUrl = server.start();
        server.setApp("app", "5001", "1101", 3000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FrameLayout(activity);
        activity.setContentView(layout);
        SdkManager.init(activity, new JSONObject().put("appId", "app").put("appKey", "key"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        AdTestSupport.await(condition, events);
    }

    /** Native positions of the own source with their image modes, then the SDK started with them. */
    private void startAds(Object... positionsAndModes) throws Exception {
        // The arguments come in pairs: a position name, then its image mode. Each name is
        // registered as an OWN source whose code id is the name itself. An odd count makes i + 1
        // run past the array. With no arguments, the call only restarts the SDK so that a changed
        // config value gets fetched.
        for (int i = 0; i < positionsAndModes.length; i += 2) {
            String position = (String) positionsAndModes[i];
            server.addSource("app", position, OWN, position, 1, 1);
            server.setImageMode(position, (Integer) positionsAndModes[i + 1]);
        }
        // The wait compares by reference: it ends when init installs a new config object.
        JSONObject before = ConfigManager.getInstance().getConfig();
        AdSdkManager.getInstance().init(activity.getApplication(), "app");
        await(() -> ConfigManager.getInstance().getConfig() != before);
    }

    /**
     * Everything derives from the code id. For example, "banner" gives adSid "sid-banner" and
     * positionName "pos-banner", which is what the banner test later finds in the position log.
     */
    private static JSONObject ids(String codeId) throws Exception {
        return new JSONObject().put("codeId", codeId).put("adSid", "sid-" + codeId)
                .put("positionName", "pos-" + codeId);
    }

    private void cacheMessage(String source, String codeId) throws Exception {
        SdkManager.getAgent(source).cacheMessage(ids(codeId));
        // Readiness is read through AgentBridge by source and kind, so this helper works for any
        // agent key.
        await(() -> AgentBridge.isLoaded(source, "Msg"));
    }

    private long requests() {
        // The count runs while holding server.reports' lock. Reports with no event field give
        // optString's empty default and are not counted.
        synchronized (server.reports) {
            return server.reports.stream().filter(r -> r.optString("event").equals("request")).count();
        }
    }

    @Test
    public void theMessageRendersTheDetailLayoutOrTheVideoByImageMode() throws Exception {
        // Image mode 2 is expected to render the detail layout with an image view, and mode 4 the
        // video view instead.
        startAds("msgImage", 2, "msgVideo", 4);
        cacheMessage("vivoNativeSelf", "msgImage");
        assertTrue(SdkManager.showMessage(new JSONObject().put("positionName", "p1").put("topOrBottom", 1), layout,
                message));
        await(() -> events.contains("show"));
        assertEquals("Ad of msgImage", ((TextView) layout.findViewById(R.id.tv_app_title)).getText().toString());
        assertNull(layout.findViewById(R.id.nvv_video));
        ImageView image = layout.findViewById(R.id.iv_image);
        // The picture arrives asynchronously, so the test waits for a drawable before going on.
        await(() -> image.getDrawable() != null);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) layout.getChildAt(0).getLayoutParams()).gravity);
        layout.findViewById(R.id.btn_install).performClick();
        layout.findViewById(R.id.close_btn).performClick();
        // The install button reports click and the close button reports closed, with nothing in
        // between.
        assertEquals(List.of("show", "click", "closed"), events);
        assertEquals(0, layout.getChildCount());

        cacheMessage("vivoNativeSelf", "msgVideo");
        // No topOrBottom is given here. The ad was already cached, so the view is in place
        // synchronously and no wait is needed.
        SdkManager.showMessage(new JSONObject().put("positionName", "p2"), layout, message);
        NativeVideoView video = layout.findViewById(R.id.nvv_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(1, video.getChildCount());
        assertNull(layout.findViewById(R.id.iv_image));
        assertEquals("Video ad of msgVideo", ((TextView) layout.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theBannerRefreshesEvery30SecondsUntilClosedAndFailsToTheNextSource() throws Exception {
        startAds("banner", 3);
        FrameLayout container = new FrameLayout(activity);
        // The first entry's code id "missing" has no source on the server, so its load fails and
        // the banner falls through to the second entry. The position name is shared, so the log
        // still shows "pos-banner".
        SdkManager.showBanner(new JSONArray()
                .put(ids("missing").put("source", "vivoNativeSelf").put("positionName", "pos-banner"))
                .put(ids("banner").put("source", "vivoNativeSelf")), container, layout);
        await(() -> layout.findViewById(R.id.vn_container) != null && AgentBridge.isLoaded("vivoNativeSelf", "Banner"));
        int width = layout.findViewById(R.id.native_ad_container).getLayoutParams().width;
        // The banner is as wide as the display's shorter side, so its width is the same in either
        // orientation.
        assertEquals(Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels), width);
        await(() -> AppPrefs.getAdPositionOperates(activity) != null);
        AdPosLog shown = AppPrefs.getAdPositionOperates(activity).get(0);
        assertEquals("pos-banner sid-banner 1", shown.positionName + " " + shown.sourceName + " " + shown.showTimes);

        long before = requests();
        View first = layout.findViewById(R.id.vn_container);
        // Thirty seconds of main-looper time must trigger exactly one new request, and a new
        // vn_container replaces the old one, compared by reference.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> requests() == before + 1 && layout.findViewById(R.id.vn_container) != first);
        layout.findViewById(R.id.close).performClick();
        assertEquals(0, layout.getChildCount());
        // After close, a further minute of looper time plus a short real sleep, for work off the
        // looper to reach the server, must add no request: closing stops the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(300);
        assertEquals(before + 1, requests());
    }

    @Test
    public void theInterstitialShowsInItsActivityUpToTheDaysLimit() throws Exception {
        // A limit of 1 lets the first round show; the second is refused.
        server.setConfigValue("app", "interstitialShowLimit", 1);
        startAds("inter", 3, "msg", 3);
        CacheVivoNativeSelfUtil agent = (CacheVivoNativeSelfUtil) SdkManager.getAgent("vivoNativeSelf");
        for (int round = 0; round < 2; round++) {
            agent.cacheInterstitial(ids("inter"));
            await(() -> AgentBridge.isLoaded("vivoNativeSelf", "Interstitial"));
            // a message cached meanwhile keeps its own sid
            cacheMessage("vivoNativeSelf", "msg");
            assertTrue(SdkManager.showInterstitial("pos-inter", interstitial));
            // The activity start is read from the application's shadow, not the activity's.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<NativeInterstitialActivity> controller =
                    Robolectric.buildActivity(NativeInterstitialActivity.class, intent).setup();
            Activity shown = controller.get();
            if (round == 0) {
                await(() -> events.contains("show"));
                assertNotNull(shown.findViewById(R.id.iv_image));
                shown.findViewById(R.id.close_btn).performClick();
                assertTrue(shown.isFinishing());
                controller.destroy();
                assertEquals(List.of("show", "closed"), events);
                AdPosLog shownAd = AppPrefs.getAdPositionOperates(activity).get(0);
                // The position log keeps the interstitial's sid ("sid-inter"), although "msg" was
                // cached after it.
                assertEquals("pos-inter sid-inter", shownAd.positionName + " " + shownAd.sourceName);
            } else {
                assertTrue(shown.isFinishing());
                // In the second round the activity finishes at once. The failure comes after the
                // first round's show and closed, so it sits at index 2.
                assertEquals("failed interstitial show limit reached", events.get(2));
            }
        }
    }

    @Test
    public void theOverlaysShowOnlyWithTheSwitchOnAndGoOnClick() throws Exception {
        startAds("full", 3, "fake", 3);
        cacheMessage("vivoFullTrans", "full");
        // With "wuchuSwitch" unset, the cached "vivoFullTrans" ad adds nothing to the layout.
        SdkManager.showMessage(new JSONObject(), layout, message);
        assertEquals(0, layout.getChildCount());

        server.setConfigValue("app", "wuchuSwitch", true);
        // Restarts the SDK with no new positions, only so the changed switch is read into the
        // config.
        startAds();
        cacheMessage("vivoFullTrans", "full");
        SdkManager.showMessage(new JSONObject(), layout, message);
        await(() -> events.contains("show"));
        assertEquals("Ad of full", ((TextView) layout.findViewById(R.id.tv_title)).getText().toString());
        ((ViewGroup) layout.findViewById(R.id.fl_container)).getChildAt(0).performClick();
        // A single tap on the overlay reports click and then closed, and removes it from the
        // layout.
        assertEquals(List.of("show", "click", "closed"), events);
        assertEquals(0, layout.getChildCount());

        cacheMessage("vivoFake", "fake");
        SdkManager.showMessage(new JSONObject().put("location", 1), layout, message);
        View box = ((ViewGroup) layout.findViewById(R.id.fl_container)).getChildAt(0);
        // location 1 puts the "vivoFake" box at the left, centred vertically.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL,
                ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity);
    }

    @Test
    public void theIconShowsAtTheOffsetsUntilReleased() throws Exception {
        SdkManager.getAgent("vivoIcon").cacheMessage(ids("icon"));
        SdkManager.getAgent("vivoIcon").showMessage(new JSONObject().put("offsetX", 10).put("offsetY", 20), layout,
                message);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layout is the content's child 0, so the icon is child 1; its offsets become the left
        // and top margins.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
        assertEquals("10 20", params.leftMargin + " " + params.topMargin);
        CacheVivoIconUtil.release();
        assertEquals(1, content.getChildCount());

        // released before it loads: it never shows
        SdkManager.getAgent("vivoIcon").showMessage(new JSONObject(), layout, message);
        CacheVivoIconUtil.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void theNativeLoaderHandsOnTheAdsOfTheAuctionsWinner() throws Exception {
        // The KS source needs an app id from config before it can load.
        server.setConfigValue("app", "ksAppId", "6001");
        server.addSource("app", "mix", OWN, "own", 4, 1);
        server.addSource("app", "mix", TT, "9001", 2, 1);
        server.addSource("app", "mix", GDT, "7001", 3, 1);
        server.addSource("app", "mix", KS, "8001", 1, 1);
        // Despite the position's name, "noKs" does have a KS source; its code id "bad" yields no
        // ad, so GDT's 7002 is handed on instead.
        server.addSource("app", "noKs", KS, "bad", 1, 1);
        server.addSource("app", "noKs", GDT, "7002", 2, 1);
        startAds("own", 3);
        // Pairs of a position and its expected first result: an ad title, or the error code for
        // "nothing", which has no sources.
        String[] expected = {"mix", "KS ad 8001", "noKs", "GDT ad 7002", "nothing", "40212"};
        for (int i = 0; i < expected.length; i += 2) {
            List<String> got = new ArrayList<>();
            new NativeAdLoader(activity, new AdSlotConfig.Builder(expected[i]).build(), new AdListener() {
                @Override
                public void onADLoaded(List<AdItem> ads) {
                    got.add(ads.get(0).getTitle());
                }

                @Override
                public void onNoAD(AdError2 error) {
                    got.add(String.valueOf(error.getCode()));
                }

                @Override
                public void onAdShow(AdItem ad) {
                }

                @Override
                public void onAdClick(AdItem ad) {
                }
            }).requestAd();
            // Either listener path fills got, and only its first entry is compared.
            await(() -> !got.isEmpty());
            assertEquals(expected[i + 1], got.get(0));
        }
    }

    @Test
    public void imagesComeOverHttpThenFromMemory() throws Exception {
        String url = server.url() + "/material/material.png";
        ImageView first = new ImageView(activity);
        ImageView second = new ImageView(activity);
        List<String> results = new ArrayList<>();
        ImageCallback callback = new ImageCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        };
        ImageLoader.get(activity).load(url).into(first, callback);
        ImageLoader.get(activity).load(server.url() + "/material/none.png").into(second, callback);
        await(() -> results.size() == 2);
        // The two loads finish independently, so only the presence of each result is checked, not
        // their order.
        assertTrue(results.contains("ok") && results.contains("error"));
        assertNotNull(first.getDrawable());
        assertNull(second.getDrawable());
        // The third load of an already fetched URL calls back and sets the drawable before
        // returning, which shows it was served from memory.
        ImageLoader.get(activity).load(url).into(second, callback);
        assertEquals(3, results.size());
        assertNotNull(second.getDrawable());
    }
}
