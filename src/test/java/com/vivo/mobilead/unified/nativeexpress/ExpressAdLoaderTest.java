/*
 * Runs the express ad loader against the loopback ad server and checks which source's ad wins a
 * position's auction, what the listener hears, and which view each layout type gets. Each test
 * first sets up apps, sources and layouts on the server, then calls init to start the SDK with
 * that app, and only then loads positions. Every load clears the shared event list and waits for
 * the first callback, so each assertion sees only that load's events. The last test skips the
 * loader and calls the view factory directly for every layout number.
 */
package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.mobilead.unified.base.view.video.DefaultAdView;
import com.vivo.mobilead.unified.base.view.video.ExpressAdView;
import com.vivo.mobilead.unified.base.view.video.GroupImageAdView;
import com.vivo.mobilead.unified.base.view.video.InteractionAdView;
import com.vivo.mobilead.unified.base.view.video.NativeVideoView2;
import com.vivo.mobilead.unified.base.view.video.SingleImageAdView;
import com.vivo.mobilead.unified.base.view.video.ThreeImageAdView;
import com.vivo.mobilead.unified.base.view.video.TtExpressAdView;
import com.vivo.mobilead.unified.base.view.video.TtFeedAdWrapper;
import com.vivo.mobilead.unified.base.view.video.VerticalVideoAdView;
import com.vivo.mobilead.unified.base.view.video.VideoAdView;
import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.core.AdParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.load.model.AdData;
import adserver.AdServer;
import adserver.AdTestSupport;
import ads.mobile.wrap.manager.ConfigManager;

/**
 * The express loader's auction between the own, TT, GDT and KS sources, and the view each layout type gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressAdLoaderTest {
    /**
     * Source ids as the server's config names them; the bid report's winnerId and sourceIds carry
     * these same numbers.
     */
    private static final int OWN = 1, TT = 2, GDT = 3, KS = 4;
    /**
     * Listener callbacks in arrival order, one string each; an error carries its code, for example
     * "failed 40211".
     */
    private final List<String> events = new ArrayList<>();
    private AdServer server;
    private Activity activity;
    /**
     * Container of the latest onAdLoaded; each load resets it to null first.
     */
    private ExpressAdContainer loaded;

    private final AdEventListener listener = new AdEventListener() {
        public void onError(AdError2 error) { events.add("failed " + error.getCode()); }
        public void onAdClosed(ExpressAdContainer container) { events.add("closed"); }
        public void onAdClicked(ExpressAdContainer container) { events.add("clicked"); }
        public void onAdLoaded(ExpressAdContainer container) {
            loaded = container;
            events.add("loaded");
        }
        public void onAdShown(ExpressAdContainer container) { events.add("shown"); }
    };

    @Before
    public void start() throws Exception {
        server = new AdServer();
        // The SDK sends its requests to this server, which binds port 0 on loopback and so gets a
        // fresh port for each test.
        ConfigManager.serverUrl = server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        AdTestSupport.await(condition, events);
    }

    private void init(String appId) throws InterruptedException {
        AdTestSupport.startAds(activity.getApplication(), appId, events);
    }

    /**
     * Returns once the listener has heard its first event, so callers assert on exactly what that
     * load has produced so far.
     */
    private void load(String positionId) throws InterruptedException {
        // Cleared before loading so that events from an earlier position can neither end the wait
        // nor pass the assertions.
        events.clear();
        loaded = null;
        new ExpressAdLoader(activity, new AdParams.Builder(positionId).build(), listener).loadAd();
        await(() -> !events.isEmpty());
    }

    @Test
    public void theAuctionGivesTheBestSourceThatAnsweredAndReportsItUnderThePosition() throws Exception {
        server.setApp("mix", "5001", "1101", 3000);
        server.setConfigValue("mix", "ksAppId", "6001");
        server.addSource("mix", "exp1", OWN, "own1", 2, 1);
        server.addSource("mix", "exp1", TT, "9001", 1, 1);
        server.addSource("mix", "exp1", GDT, "7001", 3, 1);
        server.addSource("mix", "exp1", KS, "8001", 4, 1);
        server.setLayoutType("own1", 1);
        server.addSource("mix", "exp2", OWN, "own2", 2, 1);
        server.addSource("mix", "exp2", TT, "bad", 1, 1);
        server.addSource("mix", "exp2", GDT, "7002", 3, 1);
        server.setLayoutType("own2", 1);
        server.addSource("mix", "exp7", OWN, "own7", 1, 1);
        server.setLayoutType("own7", 4);
        server.addSource("mix", "exp3", GDT, "7003", 2, 1);
        server.addSource("mix", "exp3", KS, "8003", 1, 1);
        init("mix");

        // exp1 has all four sources, and TT has priority 1, the lowest number; the test expects
        // TT's ad to win, as a bare TtExpressAdView container rather than a child view.
        load("exp1");
        assertEquals(List.of("loaded"), events);
        assertTrue(loaded instanceof TtExpressAdView);
        // The bid report is awaited separately from the load callback; sourceIds lists the ids in
        // the order the sources were added, here 1,2,3,4.
        await(() -> server.reports("bid").size() == 1);
        JSONObject bid = server.reports("bid").get(0);
        assertEquals("exp1", bid.getString("positionId"));
        assertEquals(String.valueOf(TT), bid.getString("winnerId"));
        assertEquals("1,2,3,4", bid.getString("sourceIds"));

        // exp2: TT's code id "bad" is not all digits, so the TT stub fails it with 40006. The own
        // source, priority 2, is expected to win, and layout 1 puts a SingleImageAdView as the
        // container's first child.
        load("exp2");
        assertEquals(List.of("loaded"), events);
        assertTrue(loaded.getChildAt(0) instanceof SingleImageAdView);

        // exp7 has only the own source, with layout 4, so its child view is a VideoAdView.
        load("exp7");
        assertEquals(List.of("loaded"), events);
        assertTrue(loaded.getChildAt(0) instanceof VideoAdView);

        // exp3 has KS at priority 1 and GDT at 2. The ad is expected to be a TtFeedAdWrapper, and
        // it is attached as the activity's content so the test can wait for its shown event.
        load("exp3");
        assertTrue(loaded instanceof TtFeedAdWrapper);
        activity.setContentView(loaded);
        await(() -> events.contains("shown"));
    }

    @Test
    public void noSourceAnsweringFailsWithTheLastErrorAndAPositionWithoutSourcesWith40212() throws Exception {
        server.setApp("bad", "5001", "1101", 3000);
        server.addSource("bad", "exp4", TT, "x", 1, 1);
        server.addSource("bad", "exp4", GDT, "y", 2, 1);
        server.addSource("bad", "exp5", GDT, "7005", 1, 1);
        init("bad");
        // Both sources fail (TT rejects "x" as not all digits), and the listener hears a single
        // error, 40211.
        load("exp4");
        assertEquals(List.of("failed 40211"), events);
        // exp5 has only GDT, and its ad loads as a NativeVideoView2.
        load("exp5");
        assertTrue(loaded instanceof NativeVideoView2);
        // A position absent from the app's config fails with 40212.
        load("unknown");
        assertEquals(List.of("failed 40212"), events);
    }

    @Test
    public void theOwnSourceFailsOnceWhenTheAdServerCannotBeReached() throws Exception {
        // No TT or GDT app id is set, so exp6 has only the own source.
        server.setApp("own", null, null, 3000);
        server.addSource("own", "exp6", OWN, "own6", 1, 1);
        init("own");
        // Stopped after init, so only the requests made by the load meet the unreachable server.
        server.stop();
        load("exp6");
        // Runs a further second of main-looper time after the first event, so a later error would
        // appear as a second entry and break the equality below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("failed 40210"), events);
    }

    @Test
    public void eachLayoutTypeGetsItsView() throws Exception {
        // Expected view for each layout type, indexed by the type: 0 and 5 both get DefaultAdView,
        // 4 VideoAdView and 7 VerticalVideoAdView.
        Class<?>[] views = {DefaultAdView.class, SingleImageAdView.class, GroupImageAdView.class,
                ThreeImageAdView.class, VideoAdView.class, DefaultAdView.class, InteractionAdView.class,
                VerticalVideoAdView.class};
        for (int layout = 0; layout < views.length; layout++) {
            // Every ad carries both an image list and video info, so each layout finds its
            // material; only adId and layoutType change from one pass to the next.
            JSONObject json = new JSONObject().put("adId", "a" + layout).put("layoutType", layout)
                    .put("imageInfo", new JSONObject().put("title", "t").put("imageList", new JSONArray().put("x")))
                    .put("nativeInfo", new JSONObject().put("videoUrl", "v").put("coverUrl", "x"));
            // A one-element array lets the callback lambda store the view, because a captured
            // local must be effectively final.
            ExpressAdView[] built = new ExpressAdView[1];
            ExpressAdViewFactory.buildView(activity, new AdData(json, "r", 0), new AdParams.Builder("p").build(),
                    null, null, null, view -> built[0] = view, null);
            // Nothing is awaited, so the callback must already have run inside buildView; the
            // layout number in the message shows which pass failed.
            assertNotNull("layout " + layout, built[0]);
            assertEquals("layout " + layout, views[layout], built[0].getClass());
        }
    }
}
