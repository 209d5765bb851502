/*
 * Runs the "vivoNative" agent's message ad and express interstitial end to end through SdkManager,
 * with a local AdServer serving config and ads. start() points ConfigManager at the server,
 * registers one message and one interstitial source, and clears CacheVivoUtil.initialized so the
 * agent's init runs again. It then waits for ConfigManager to hold a new config object, so every
 * test begins with AdSdkManager initialized. Each test caches an ad, polls readiness through
 * await, shows the ad, and checks three things: the callback words collected in events, the views
 * placed, and the stats persisted by AppPrefs. The interstitial tests build
 * NativeExpressInterstitialActivity themselves from the intent that the host activity's shadow
 * recorded, because Robolectric records started activities without launching them.
 */
package com.obnorex.merge.agent.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minigame.lib_vivo.R;
import com.obnorex.merge.BackendTestBase;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.NativeExpressInterstitialActivity;
import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.model.AdSourceStat;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import adserver.AdTestSupport;
import ads.mobile.wrap.manager.ConfigManager;
import app.splash.AdSdkManager;

/**
 * The game's message ad and express interstitial, through SdkManager and the express agent, against the ad server
 * stand-in.
 */
public class CacheVivoNativeUtilTest extends BackendTestBase {
    /**
     * Both callbacks append plain words here in arrival order, so a test can compare the whole
     * sequence; the list is also handed to AdTestSupport.await.
     */
    private final List<String> events = new ArrayList<>();
    private AdServer server;
    private FrameLayout layout;
    private CacheAdUtil agent;

    /**
     * Writes the same words as the interstitial callback below, so one expected list reads the
     * same for either ad kind.
     */
    private final MessageCallback message = new MessageCallback() {
        public void onAdFailed(String text) { events.add("failed " + text); }
        public void onAdShow() { events.add("show"); }
        public void onAdClicked() { events.add("click"); }
        public void onAdClosed() { events.add("closed"); }
    };

    private final InterstitialCallback interstitial = new InterstitialCallback() {
        public void onAdFailed(String text) { events.add("failed " + text); }
        // The price is dropped; only the fact of showing is recorded.
        public void onAdShow(double price) { events.add("show"); }
        public void onAdClicked() { events.add("click"); }
        public void onAdClosed() { events.add("closed"); }
    };

    @Before
    public void start() throws Exception {
        server = new AdServer();
        ConfigManager.serverUrl = server.start();
        server.setApp("express", null, null, 3000);
        server.addSource("express", "msg1", 1, "msg1", 1, 1);
        server.addSource("express", "inter1", 1, "inter1", 1, 1);
        server.setLayoutType("msg1", 1);
        server.setLayoutType("inter1", 6);
        // Starts from an empty source-stat list, so the message test can expect index 0 to be
        // sidM's stats from that test alone.
        AppPrefs.saveAdSourceOperates(activity, new ArrayList<>());
        SdkManager.init(activity, new JSONObject().put("appId", "app1").put("appKey", "key1"));
        layout = new FrameLayout(activity);
        activity.setContentView(layout);
        agent = SdkManager.getAgent("vivoNative");
        // getConfig is compared by reference below, so the wait ends only when init replaces the
        // config object; a refetch that yields equal content in the same object would not count.
        JSONObject before = ConfigManager.getInstance().getConfig();
        // A static flag on CacheVivoUtil; without this reset a previous test's initialization
        // would make agent.init skip its work.
        CacheVivoUtil.initialized = false;
        agent.init(new JSONObject().put("appId", "express"));
        await(() -> ConfigManager.getInstance().getConfig() != before);
        assertTrue(AdSdkManager.getInstance().isInitialized());
    }

    @After
    public void stop() {
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        AdTestSupport.await(condition, events);
    }

    /**
     * Sends a DOWN then an UP at (5,5), 50 ms apart. A touch listener sees this, whereas
     * performClick only reaches the click listener.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The ad's own view: its parts first, its close mark last. */
    private static ViewGroup adView(ViewGroup container) {
        return (ViewGroup) container.getChildAt(0);
    }

    @Test
    public void theMessageAdShowsAtTheBottomTakesClicksAndClosesLeavingTheNextCachedAd() throws Exception {
        agent.cacheMessage(new JSONObject().put("codeId", "msg1").put("adSid", "sidM"));
        await(() -> agent.isMessageReady());
        // While an ad is cached, getReadySource("Msg") names this agent; once the ad is shown it
        // returns null, as checked below.
        assertEquals("vivoNative", SdkManager.getReadySource("Msg"));
        assertTrue(SdkManager.showMessage(new JSONObject().put("positionName", "msgPos").put("topOrBottom", 1),
                layout, message));
        // Showing takes the cached ad, so the agent has nothing ready until it caches again.
        assertFalse(agent.isMessageReady());
        assertNull(SdkManager.getReadySource("Msg"));
        View box = layout.getChildAt(0);
        // topOrBottom 1 places the box at the bottom, centred horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity);
        // One display is expected to report show twice; the wait holds until both arrive so the
        // next index lands on the click.
        await(() -> events.size() == 2);
        assertEquals(List.of("show", "show"), events);

        // fl_container's first child holds the ad view, and adView's first child is the ad's first
        // part, the target of the tap.
        ViewGroup container = (ViewGroup) ((ViewGroup) box.findViewById(R.id.fl_container)).getChildAt(0);
        touch(adView(container).getChildAt(0));
        assertEquals("click", events.get(2));

        // A second ad is cached while the first is still on screen, to check that closing the
        // first leaves it alone.
        agent.cacheMessage(new JSONObject().put("codeId", "msg1").put("adSid", "sidM"));
        await(() -> agent.isMessageReady());
        box.findViewById(R.id.close_iv).performClick();
        assertEquals("closed", events.get(3));
        assertEquals(0, layout.getChildCount());
        // Closing empties both the outer layout and the inner container, yet the second cached ad
        // must stay ready.
        assertEquals(0, container.getChildCount());
        assertTrue("the next cached ad is kept", agent.isMessageReady());

        AdSourceStat stat = AppPrefs.getAdSourceOperates(activity).get(0);
        // sidM was requested and filled twice (the two cacheMessage calls), but counted as shown
        // once despite the two show callbacks, and clicked once.
        assertEquals("sidM 2 2 1 1", stat.sourceName + " " + stat.requestTimes + " " + stat.fillTimes + " "
                + stat.showTimes + " " + stat.clickTimes);
    }

    @Test
    public void theExpressInterstitialShowsInItsActivityUntilItsCloseMark() throws Exception {
        // With nothing cached, SdkManager refuses at once and reports the failure synchronously;
        // the list is cleared so later asserts start fresh.
        assertFalse(SdkManager.showInterstitial("interPos", interstitial));
        assertEquals(List.of("failed no interstitial ad to show"), events);
        events.clear();

        agent.cacheInterstitial(new JSONObject().put("codeId", "inter1").put("adSid", "sidI"));
        await(() -> agent.isInterstitialReady());
        assertTrue(SdkManager.showInterstitial("interPos", interstitial));
        // The full-screen flag is set as soon as the show call returns, before the activity has
        // run.
        assertTrue(AgentBridge.isFullScreenShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeExpressInterstitialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("interPos", started.getStringExtra("positionName"));
        ActivityController<NativeExpressInterstitialActivity> shown =
                Robolectric.buildActivity(NativeExpressInterstitialActivity.class, started).setup();
        await(() -> events.contains("show"));
        // Once the activity shows the ad, the cached ad is used up.
        assertFalse(agent.isInterstitialReady());

        ViewGroup root = (ViewGroup) shown.get().findViewById(android.R.id.content);
        // The content view's first child wraps the container; per adView, the ad's last child is
        // its close mark.
        ViewGroup ad = adView((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0));
        ((TextView) ad.getChildAt(ad.getChildCount() - 1)).performClick();
        assertEquals(List.of("show", "closed"), events);
        // Tapping the close mark reports closed once, finishes the activity and clears the
        // full-screen flag.
        assertTrue(shown.get().isFinishing());
        assertFalse(AgentBridge.isFullScreenShowing());
        // Tearing the activity down after it has closed must not report closed a second time.
        shown.pause().stop().destroy();
        assertEquals(List.of("show", "closed"), events);
    }

    @Test
    public void leavingTheExpressInterstitialByTheBackKeyClosesIt() throws Exception {
        agent.cacheInterstitial(new JSONObject().put("codeId", "inter1").put("adSid", "sidI"));
        await(() -> agent.isInterstitialReady());
        assertTrue(SdkManager.showInterstitial("interPos", interstitial));
        ActivityController<NativeExpressInterstitialActivity> shown = Robolectric.buildActivity(
                NativeExpressInterstitialActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        await(() -> events.contains("show"));
        // Destroying the activity without touching the close mark still reports closed and clears
        // the flag, as leaving by the back key does.
        shown.pause().stop().destroy();
        assertEquals(List.of("show", "closed"), events);
        assertFalse(AgentBridge.isFullScreenShowing());
    }

    @Test
    public void anInterstitialActivityWithNothingCachedFailsAndFinishes() throws Exception {
        // Calls the agent's showInterstitial directly, which starts the activity even with nothing
        // cached; the SdkManager path refused that case earlier.
        SdkManager.getAgent("vivoNative").showInterstitial("interPos", interstitial);
        Intent started = shadowOf(activity).getNextStartedActivity();
        NativeExpressInterstitialActivity shown =
                Robolectric.buildActivity(NativeExpressInterstitialActivity.class, started).setup().get();
        // The activity reports its own failure text, which differs from the one SdkManager gives,
        // and then finishes.
        assertEquals(List.of("failed no interstitial ad loaded"), events);
        assertTrue(shown.isFinishing());
    }
}
