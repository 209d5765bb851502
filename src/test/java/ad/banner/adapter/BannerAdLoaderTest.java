/*
 * Robolectric tests of BannerAdLoader against a local AdServer. Each test first declares an app
 * and its sources per position on the server, then initialises the SDK and adds a banner to the
 * activity. It then checks two things: the listener's events, recorded in order as strings, and
 * the reports the server received. The auction tests show that the source with the lowest priority
 * value that answers is shown. When a source fails, the next one answers instead, and when all
 * fail, the listener gets a single failure.
 */
package ad.banner.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.vivo.mobilead.unified.common.AdError2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import ad.click.button.DeviceIdentity;
import ads.sdk.core.model.DeviceStore;
import adserver.AdServer;
import adserver.AdTestSupport;
import ads.mobile.wrap.listener.AdListener;
import ads.mobile.wrap.manager.ConfigManager;
import app.splash.AppContextSource;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {
    /**
     * Source ids as the server is told them in addSource; the bid report gives the winner as one
     * of these.
     */
    private static final int OWN = 1, TT = 2, GDT = 3;
    private AdServer server;
    private Activity activity;
    private FrameLayout slot;
    /**
     * Each listener call appends one string, so whole lists can be compared, including order and
     * count.
     */
    private final List<String> events = new ArrayList<>();

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdFailed(AdError2 error) {
            events.add("failed " + error.getCode() + " " + error.getMessage());
        }

        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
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
        // Pointed at this test's fresh server before any init, so the SDK fetches its config and
        // sends its reports there.
        ConfigManager.serverUrl = server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new FrameLayout(activity);
        activity.setContentView(slot);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        AdTestSupport.await(condition, events);
    }

    /** Starts the ad SDK for the app and waits for its config. */
    private void init(String appId) throws InterruptedException {
        AdTestSupport.startAds(activity.getApplication(), appId, events);
    }

    /**
     * Loading starts without further calls: the first test sees the failure right after this
     * returns.
     */
    private BannerAdLoader show(String positionId) {
        BannerAdLoader banner = new BannerAdLoader(activity, new BannerParams.Builder(positionId).build(), listener);
        slot.addView(banner.getAdView());
        return banner;
    }

    private List<JSONObject> reports(String event) {
        return server.reports(event);
    }

    /**
     * Joins every TextView's text depth-first, each followed by a space, so contains() can look
     * across the banner's views.
     */
    private String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void bannerIsRefusedUntilTheSdkIsInitialised() throws Exception {
        // With initialized forced false the request fails at once: the event is asserted right
        // after show without waiting.
        ReflectionHelpers.setField(AppContextSource.getInstance(), "initialized", false);
        show("banner1");
        assertEquals(List.of("failed 402111 请先初始化SDK再请求广告"), events);
        // The refusal is also reported to the server, as paramError code 1000004.
        await(() -> reports("paramError").size() == 1);
        assertEquals("1000004", reports("paramError").get(0).optString("code"));

        // After a normal init the same position loads, so the refusal is not remembered.
        server.setApp("own", null, null, 3000);
        server.addSource("own", "banner1", OWN, "banner1", 1, 1);
        init("own");
        events.clear();
        show("banner1");
        await(() -> events.contains("ready"));
    }

    @Test
    public void singleSourceShowsTheOwnAdAndReportsIt() throws Exception {
        // the SDK collects the device's ids a few times a process at most; earlier tests in this JVM may have used
        // them up
        ReflectionHelpers.setField(DeviceIdentity.getInstance(), "store", new DeviceStore());
        ((AtomicInteger) ReflectionHelpers.getField(DeviceIdentity.getInstance(), "idAttempts")).set(0);
        // The show report's device must carry this ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        server.setApp("own", null, null, 3000);
        server.addSource("own", "banner1", OWN, "banner1", 1, 1);
        init("own");
        BannerAdLoader banner = show("banner1");
        await(() -> events.contains("show"));
        assertEquals(List.of("ready", "show"), events);
        assertTrue(text(slot).contains("Ad of banner1"));
        await(() -> reports("show").size() == 1 && reports("load").size() == 1);
        JSONObject load = reports("load").get(0);
        // The load report counts one loaded ad.
        assertEquals(1, load.getInt("loaded"));
        JSONObject device = reports("show").get(0).getJSONObject("device");
        assertEquals("a1b2c3", device.getString("androidId"));
        assertTrue(device.getString("deviceInfo").contains("Android"));

        banner.getAdView().performClick();
        ((ViewGroup) slot.getChildAt(0)).getChildAt(0).performClick();
        // events.get(2) checks that a click follows ready and show.
        assertEquals("click", events.get(2));
        await(() -> reports("click").size() == 1);
    }

    @Test
    public void theOwnBannerRefreshesWhileShownAndClosesOnDislike() throws Exception {
        server.setApp("own", null, null, 3000);
        server.addSource("own", "banner1", OWN, "banner1", 1, 1);
        init("own");
        show("banner1");
        await(() -> events.contains("show"));
        // Advances the main looper's clock 5 s while the banner is shown; a second load with a
        // different adId and a third event, another show, must follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> reports("load").size() == 2);
        assertFalse(reports("load").get(0).getString("adId").equals(reports("load").get(1).getString("adId")));
        await(() -> events.size() == 3);
        assertEquals("show", events.get(2));

        // The ad view's first child is a bar whose last child opens a popup menu; its first item
        // closes the banner.
        ViewGroup bar = (ViewGroup) ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals("closed", events.get(3));
        // Closing empties the ad view.
        assertEquals(0, ((ViewGroup) slot.getChildAt(0)).getChildCount());
    }

    @Test
    public void theAuctionShowsTheBestSourceThatAnswered() throws Exception {
        server.setApp("mix", "5001", "1101", 3000);
        server.addSource("mix", "banner2", OWN, "own2", 2, 1);
        server.addSource("mix", "banner2", TT, "9001", 1, 1);
        server.addSource("mix", "banner2", GDT, "7001", 3, 1);
        server.addSource("mix", "banner3", OWN, "own3", 2, 1);
        server.addSource("mix", "banner3", TT, "bad", 1, 1);
        server.addSource("mix", "banner3", GDT, "7003", 3, 1);
        server.addSource("mix", "banner6", OWN, "own6", 1, 0);
        server.addSource("mix", "banner6", TT, "9006", 1, 0);
        init("mix");

        // On banner2 the TT source at priority 1 beats OWN at 2 and GDT at 3. The winner report
        // carries the source's own position id "9001", while the bid report carries the source id
        // "2".
        show("banner2");
        await(() -> events.contains("show"));
        assertEquals(List.of("ready", "show"), events);
        assertTrue(text(slot).contains("TT ad 9001"));
        assertFalse(text(slot).contains("GDT ad"));
        await(() -> reports("winner").size() == 1 && reports("bid").size() == 1);
        assertEquals("9001", reports("winner").get(0).getString("positionId"));
        assertEquals(String.valueOf(TT), reports("bid").get(0).getString("winnerId"));

        slot.removeAllViews();
        events.clear();
        // On banner3 the TT source at priority 1 has position "bad"; the next priority, OWN, shows
        // instead.
        show("banner3");
        await(() -> events.contains("show"));
        assertTrue(text(slot).contains("Ad of own3"));

        // both answer at the same priority and neither has a weight: one of them still shows
        slot.removeAllViews();
        events.clear();
        show("banner6");
        await(() -> events.contains("show"));
        // XOR: exactly one of the two ads is on screen.
        assertTrue(text(slot).contains("Ad of own6") ^ text(slot).contains("TT ad 9006"));
    }

    @Test
    public void aTtSdkThatIsNotReadyCountsOnceInTheAuction() throws Exception {
        // The TT app id is given as non-digits; the OWN source at priority 1 still shows.
        server.setApp("noTt", "not-digits", "1101", 3000);
        server.addSource("noTt", "banner4", OWN, "own4", 1, 1);
        server.addSource("noTt", "banner4", TT, "9004", 2, 1);
        server.addSource("noTt", "banner4", GDT, "7004", 3, 1);
        init("noTt");
        show("banner4");
        await(() -> events.contains("show"));
        assertTrue(text(slot).contains("Ad of own4"));
    }

    @Test
    public void noSourceAnsweringFailsWithTheLastError() throws Exception {
        server.setApp("bad", "5001", "1101", 3000);
        server.addSource("bad", "banner5", TT, "x", 1, 1);
        server.addSource("bad", "banner5", GDT, "y", 2, 1);
        init("bad");
        show("banner5");
        await(() -> !events.isEmpty());
        // Both sources have invalid positions; the listener hears one failure, 40211, and not one
        // per source.
        assertEquals(List.of("failed 40211 posId invalid"), events);

        events.clear();
        show("unknown");
        // An unknown position fails from the already fetched config: idling the main looper is
        // enough, with no network wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 40212 广告配置未获取，请杀掉进程重新进应用尝试"), events);
    }

    @Test
    public void missingArgumentsFailAndAreReportedEach() throws Exception {
        server.setApp("own", null, null, 3000);
        init("own");
        // A null params object and, in the second call, a null activity and listener. Only the
        // first call can notify, so one event is expected; the second call alone reports two
        // codes.
        new BannerAdLoader(activity, null, listener);
        new BannerAdLoader(null, new BannerParams.Builder("banner1").build(), null);
        assertEquals(List.of("failed 40211 初始化参数传入有问题，请检查对应参数是否传入正确"), events);
        await(() -> reports("paramError").size() == 3);
        List<String> codes = new ArrayList<>();
        for (JSONObject report : reports("paramError")) {
            codes.add(report.getString("code"));
        }
        // Sorted because the three reports may reach the server in any order.
        codes.sort(null);
        assertEquals(List.of("1000000", "1000001", "1000002"), codes);
        // Even a loader built with bad arguments returns an ad view.
        assertNotNull(new BannerAdLoader(activity, null, listener).getAdView());
    }
}
