/*
 * Runs SplashManager against a local AdServer with a splash layout on a plain Activity. Each test
 * sets up an app and its sources on the server, starts the ad SDK and waits for its config, then
 * builds a SplashManager. The test then checks the splash listener's events and the reports the
 * server received. The main looper is advanced by hand, so countdowns and timeouts follow virtual
 * time, while real sleeps let delayed server answers arrive. The tests cover the countdown,
 * clicks, skip, window focus, the auction between sources, the timeout, failures, ads fetched
 * ahead of time, stage timings, the game's splash activity and retries of reports that could not
 * be sent.
 */
package c.f.e.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.merge.agent.vivo.activityv.SplashActivity;
import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.model.AdPosLog;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.common.AdError2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.click.button.AdReporter;
import ad.splash.SplashAdListener;
import adserver.AdServer;
import adserver.AdTestSupport;
import ads.mobile.wrap.manager.ConfigManager;
import app.splash.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {
    /**
     * Source type ids sent to the server; they come back in reports as strings, such as "1" for
     * OWN in sourceIds and "2" for TT as winnerId.
     */
    private static final int OWN = 1, TT = 2, GDT = 3, KS = 4;
    private AdServer server;
    private ActivityController<Activity> controller;
    private Activity activity;
    private DefaultSplashView layout;
    private final List<String> events = new ArrayList<>();

    /**
     * Records each callback as a string, with the error code appended, so a whole sequence can be
     * compared at once.
     */
    private final SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onAdError(AdError2 error) {
            events.add("error " + error.getCode());
        }

        @Override
        public void onADClicked() {
            events.add("clicked");
        }

        @Override
        public void onADDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onADPresent() {
            events.add("present");
        }
    };

    @Before
    public void start() throws Exception {
        // A new server is started for each test, and the static server URL must be set before the
        // SDK starts, or the config would come from elsewhere.
        server = new AdServer();
        ConfigManager.serverUrl = server.start();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        layout = new DefaultSplashView(activity, false);
        activity.setContentView(layout);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * On a timeout, the failure message lists the events heard so far.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        AdTestSupport.await(condition, events);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The app with the third-party app ids (null: not used), splash timeout and sources (id, position, priority). */
    private void init(String appId, String tt, String gdt, String ks, int timeoutMs, Object... sources)
            throws Exception {
        server.setApp(appId, tt, gdt, 3000);
        server.setSplashApp(appId, ks, timeoutMs);
        // Sources are read in triples of type, position id and priority; for example, OWN, "s1", 1
        // adds one own source.
        for (int i = 0; i < sources.length; i += 3) {
            server.addSource(appId, "splash", (Integer) sources[i], (String) sources[i + 1], (Integer) sources[i + 2], 1);
        }
        // Returns only once the SDK's config object has been replaced, so show sees the new
        // sources.
        AdTestSupport.startAds(activity.getApplication(), appId, events);
    }

    private void show(String positionId) {
        // Construction alone starts the load, so no reference to the manager is kept.
        new SplashManager(activity, layout.getContainerView(), null,
                new SplashConfig.Builder(positionId).setLoadType(1).build(), listener);
    }

    private List<JSONObject> reports(String event) {
        return server.reports(event);
    }

    /** The own source alone shows its splash; returns the ad's view. */
    private ViewGroup showOwn() throws Exception {
        init("own", null, null, null, 3000, OWN, "s1", 1);
        show("splash");
        await(() -> events.contains("present"));
        return (ViewGroup) layout.getContainerView().getChildAt(0);
    }

    private static String text(View view) {
        // Collects the text of every TextView under the view, depth-first, each followed by a
        // space, so asserts can search the whole splash.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " " : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * A down and an up at the same point and time, so the splash sees a tap rather than a
     * performClick.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 30, 0));
    }

    @Test
    public void theOwnSplashShowsCountsDownTakesClicksAndIsDismissedOnce() throws Exception {
        ViewGroup ad = showOwn();
        // The countdown starts at 5.
        assertTrue(text(ad).contains("跳过 5") && text(ad).contains("广告"));
        idle(2500);
        // It drops one a second, so after 2.5 s it shows 3.
        assertTrue(text(ad).contains("跳过 3"));
        tap(ad);
        // The click does not end the splash; at 4.9 s the countdown is still running.
        idle(2400);
        assertEquals(List.of("present", "clicked"), events);
        idle(200);
        // Between 4.9 and 5.1 s the countdown ends and dismisses the splash exactly once.
        assertEquals(List.of("present", "clicked", "dismissed"), events);
        await(() -> reports("dismiss").size() == 1 && reports("adClick").size() == 1 && reports("splashOver").size() == 1);
        // Running out of time reports reason 2; the skip in the next test reports reason 1.
        assertEquals(2, reports("dismiss").get(0).getInt("reason"));
        assertEquals("s1", reports("show").get(0).getString("positionId"));
        assertEquals("1", reports("sources").get(0).getString("sourceIds"));
    }

    @Test
    public void theCountdownPausesWithoutWindowFocusAndSkipEndsIt() throws Exception {
        ViewGroup ad = showOwn();
        controller.windowFocusChanged(false);
        // While the window has no focus, the countdown stays at 5 even after 8 s.
        idle(8000);
        assertTrue(text(ad).contains("跳过 5"));
        controller.windowFocusChanged(true);
        idle(1500);
        assertTrue(text(ad).contains("跳过 4"));
        // The second click on the skip view adds no second dismissed event.
        ad.getChildAt(1).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(List.of("present", "dismissed"), events);
        await(() -> reports("dismiss").size() == 1);
        assertEquals(1, reports("dismiss").get(0).getInt("reason"));
    }

    @Test
    public void theAuctionShowsTheBestSourceAndReleasesTheOthers() throws Exception {
        // The four sources have priorities 2, 1, 3 and 4; TT, with priority 1, is the one expected
        // on screen.
        init("mix", "5001", "1101", "3001", 3000, OWN, "own2", 2, TT, "9002", 1, GDT, "7002", 3, KS, "8002", 4);
        show("splash");
        await(() -> events.contains("present"));
        assertTrue(text(layout).contains("TT splash 9002"));
        // Neither the own countdown nor the views of the other sources may appear.
        assertFalse(text(layout).contains("跳过 5") || text(layout).contains("GDT") || text(layout).contains("KS"));
        await(() -> reports("bid").size() == 1 && reports("winner").size() == 1);
        assertEquals(String.valueOf(TT), reports("bid").get(0).getString("winnerId"));
        assertEquals("9002", reports("winner").get(0).getString("positionId"));
        idle(5000);
        assertEquals(List.of("present", "dismissed"), events);
    }

    @Test
    public void atTheTimeoutTheSourcesThatAnsweredDecide() throws Exception {
        // With a 1 s splash timeout and the server's ads delayed by 1 s, only KS has answered by
        // the timeout.
        init("late", null, null, "3001", 1000, OWN, "own3", 1, KS, "8003", 2);
        server.setAdDelay(1000);
        show("splash");
        idle(1100);
        // Something is presented by 1.1 s, without waiting for the delayed own source.
        assertEquals(List.of("present"), events);
        Thread.sleep(1500);
        idle(5000);
        assertTrue(text(layout).contains("KS splash 8003"));
        // The own answer that arrives later neither replaces the KS splash nor causes a second
        // present.
        assertEquals(List.of("present", "dismissed"), events);
    }

    @Test
    public void theOwnSplashFailsWhenItsAdDoesNotLoadInTime() throws Exception {
        init("slow", null, null, null, 10000, OWN, "s4", 1);
        server.setAdDelay(1000);
        show("splash");
        // The error comes between 3.4 and 3.6 s, long before the 10 s splash timeout.
        idle(3400);
        assertTrue(events.isEmpty());
        idle(200);
        assertEquals(List.of("error 402110"), events);
        Thread.sleep(1500);
        idle(1000);
        // The answer arriving late changes nothing once the error has been sent.
        assertEquals(List.of("error 402110"), events);
    }

    @Test
    public void failuresReachTheHostOnce() throws Exception {
        // Every source is given ids that cannot be used and the server serves no material, so all
        // of them fail.
        init("bad", "x", "y", "3001", 3000, OWN, "s5", 1, TT, "9005", 1, GDT, "z", 2, KS, "k", 3);
        server.setMaterialsServed(false);
        show("splash");
        await(() -> !events.isEmpty());
        idle(100);
        assertEquals(1, events.size());
        // Only one error reaches the listener; which code it is depends on which failure arrives
        // first.
        assertTrue(events.get(0), List.of("error 40214", "error 402114", "error 40211", "error 402130").contains(events.get(0)));

        events.clear();
        show("nothing");
        // An unknown position fails at once, without waiting for the looper.
        assertEquals(List.of("error 40212"), events);
    }

    @Test
    public void anAdFetchedAheadIsShownWhenTheNextOnesMaterialCannotBeHad() throws Exception {
        init("pre", null, null, null, 5000, OWN, "s6", 1);
        show("splash");
        // The config held by the app's SplashManager singleton is read through reflection, to wait
        // until the next ad for s6 is fetched ahead.
        Object kept = ReflectionHelpers.getField(app.splash.SplashManager.getInstance(), "adConfig");
        await(() -> events.contains("present") && ReflectionHelpers.getField(kept, "item") != null && "s6".equals(
                ((app.splash.SplashManager.AdItemWrapper) ReflectionHelpers.getField(kept, "item")).getAdItem().getSlotId()));
        // Materials are turned off and the screen cleared, so the second show can only use the ad
        // fetched ahead.
        server.setMaterialsServed(false);
        layout.getContainerView().removeAllViews();
        events.clear();
        show("splash");
        await(() -> events.contains("present"));
        // Three loadResult reports carry status 2.
        assertEquals(3, reports("loadResult").stream().filter(r -> r.optInt("status") == 2).count());
        assertTrue(text(layout).contains("跳过"));
    }

    @Test
    public void theStageTimesOfARequestAreUploaded() throws Exception {
        showOwn();
        idle(10000);
        await(() -> reports("stages").size() == 1);
        // The stage timings arrive as a JSON string nested inside the report.
        JSONObject stages = new JSONObject(reports("stages").get(0).getString("stages"));
        assertTrue(stages.getLong("start") > 0);
        assertTrue(stages.getJSONObject("load").getJSONObject("dataLoad").getLong("stage3") > 0);
        assertTrue(stages.getJSONObject("load").getJSONObject("sdkLoad").getLong("stage2") > 0);
        assertTrue(stages.getJSONObject("show").getLong("stage3_1") > 0);
        assertEquals("s1", reports("stages").get(0).getString("slotId"));
    }

    @Test
    public void theGamesSplashActivityCountsShowAndClickAndEnds() throws Exception {
        init("game", null, null, null, 3000, OWN, "s7", 1);
        SdkInfo.init(activity, "vivo", "game");
        Intent intent = new Intent(activity, SplashActivity.class).putExtra("app_id", "game")
                .putExtra("pos_id", "splash").putExtra("positionName", "start").putExtra("adSid", "vivo1");
        // The activity reads the app id, position and sid from the intent extras.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ViewGroup container = ((SplashContainer) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0))
                .getContainerView();
        await(() -> container.getChildCount() > 0);
        tap(container.getChildAt(0));
        // A tap on the ad finishes the splash activity at once.
        assertTrue(splash.isFinishing());
        // Both the show and the click are counted in the stored log for the position.
        AdPosLog log = AppPrefs.getAdPositionOperates(activity).get(0);
        assertEquals(1, log.showTimes);
        assertEquals(1, log.clickTimes);
    }

    @Test
    public void reportsThatCouldNotBeSentGoOutAtTheNextStart() throws Exception {
        init("own", null, null, null, 3000, OWN, "s1", 1);
        // A server started and then stopped leaves a URL that refuses connections, so this report
        // cannot be sent.
        AdServer down = new AdServer();
        ConfigManager.serverUrl = down.start();
        down.stop();
        AdReporter.reportSources("3", "1", "r1", "lost");
        Thread.sleep(500);
        ConfigManager.serverUrl = server.url();
        // The retried flag is cleared, so the next init tries again to send what failed.
        ReflectionHelpers.setField(app.splash.ReportManager.getInstance(), "retried", false);
        AdSdkManager.getInstance().init(activity.getApplication(), "own");
        // The retry report and the lost sources report must both reach the live server.
        await(() -> reports("retry").size() == 1
                && reports("sources").stream().anyMatch(report -> "lost".equals(report.optString("positionId"))));
    }
}
