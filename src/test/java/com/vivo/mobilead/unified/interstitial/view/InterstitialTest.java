/*
 * Tests the interstitial ad against a local AdServer that the config manager points at and that
 * records reports. The ad is used both directly through InterstitialAd and through the merge SDK's
 * vivoV agent. Setup registers app "game" with source inter1, gives every media player a 10 s
 * duration, resets the ad SDK's initialized flag and initializes SdkManager. The listener turns
 * callbacks into tokens in events; helpers load an ad, find the view in the latest dialog, advance
 * the main looper in 100 ms steps and read server reports. Tests cover single showing,
 * close-button timing for video, click areas and load error codes.
 */
package com.vivo.mobilead.unified.interstitial.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.merge.BackendTestBase;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.CacheVivoUtil;
import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.model.AdSourceStat;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.interstitial.InterstitialAd;
import com.vivo.mobilead.unified.interstitial.InterstitialAdListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import adserver.AdTestSupport;
import ads.mobile.wrap.manager.ConfigManager;
import app.splash.AdSdkManager;
import app.splash.AppContextSource;
import sdk.ads.engine.data.AdModel;
import sdk.ads.engine.download.MaterialDownloader;

public class InterstitialTest extends BackendTestBase {
    private AdServer server;
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback appends one token, and failures add their error code, so tests can compare
     * whole event lists.
     */
    private final InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdFailed(AdError2 error) {
            events.add("failed " + error.getCode());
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
        public void onAdClose() {
            events.add("close");
        }
    };

    @Before
    public void start() throws Exception {
        server = new AdServer();
        ConfigManager.serverUrl = server.start();
        server.setApp("game", null, null, 3000);
        server.addSource("game", "inter1", 1, "inter1", 1, 1);
        // Robolectric's MediaInfo takes a duration and a preparation delay: 10 s of media,
        // prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Reset so SdkManager.init below starts from an uninitialized SDK, even though the
        // singleton outlives each test.
        ReflectionHelpers.setField(AdSdkManager.getInstance(), "initialized", false);
        SdkManager.init(activity, new JSONObject().put("appId", "game").put("appKey", "key"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        AdTestSupport.await(condition, events);
    }

    private void startAds() throws InterruptedException {
        AdTestSupport.startAds(activity.getApplication(), "game", events);
    }

    /** A loaded ad of the position: image, or video. */
    private InterstitialAd load(String positionId, boolean video) throws InterruptedException {
        InterstitialAd ad = new InterstitialAd(activity, new AdParams.Builder(positionId).build(), listener);
        // The wait ends on the first new callback, ready or failed, so the returned ad may have
        // failed to load.
        int before = events.size();
        if (video) {
            ad.loadVideoAd();
        } else {
            ad.loadImageAd();
        }
        await(() -> events.size() > before);
        return ad;
    }

    /**
     * Depth-first, parent before children in index order, so get(0) is the outermost first match.
     */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    private static InterstitialAdView shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails here when the latest dialog is already closed.
        assertTrue(dialog.isShowing());
        return all(dialog.getWindow().getDecorView(), InterstitialAdView.class, new ArrayList<>()).get(0);
    }

    private void play(int millis) {
        // Advances in 100 ms steps so timers fire at each step; play(9000) is 90 steps, and
        // anything under 100 ms advances nothing.
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private List<JSONObject> reports(String event) {
        return server.reports(event);
    }

    /** Shows a loaded video ad whose player plays as info says. */
    private InterstitialAdView showVideo(ShadowMediaPlayer.MediaInfo info) throws InterruptedException {
        // The provider stays in place for players created later, and null info is passed through
        // as given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> info);
        load("inter1", true).showAd();
        return shown();
    }

    @Test
    public void imageInterstitialShowsOnceUntilClosed() throws Exception {
        startAds();
        InterstitialAd ad = new InterstitialAd(activity, new AdParams.Builder("inter1")
                .setAdModel(new AdModel("vivobrowser://browser.vivo.com", "test")).build(), listener);
        // Showing before load does nothing: the list later holds no extra event.
        ad.showAd();
        ad.loadImageAd();
        await(() -> !events.isEmpty());
        ad.showAd();
        // Repeated shows while the dialog is up add no second show event.
        ad.showAd();
        assertEquals(List.of("ready", "show"), events);
        InterstitialAdView view = shown();
        // An image ad can be closed at once.
        assertTrue(view.closeButton.isEnabled());
        all(view, ImageView.class, new ArrayList<>()).get(0).performClick();
        view.closeButton.performClick();
        assertEquals(List.of("ready", "show", "click", "close"), events);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server gets one load, one show and one click report; image shows carry adType 4.
        await(() -> reports("show").size() == 1 && reports("click").size() == 1 && reports("load").size() == 1);
        assertEquals("4", reports("show").get(0).getString("adType"));
        assertEquals(1, reports("load").get(0).getInt("loaded"));
    }

    @Test
    public void videoInterstitialThroughTheAgent() throws Exception {
        CacheAdUtil agent = SdkManager.getAgent("vivoV");
        // Reset so the agent's init runs its setup in this test.
        ReflectionHelpers.setStaticField(CacheVivoUtil.class, "initialized", false);
        agent.init(new JSONObject().put("appId", "game"));
        await(() -> ConfigManager.getInstance().getConfig() != null && AdSdkManager.getInstance().isInitialized());
        // A second init with another app id leaves the first one in place.
        agent.init(new JSONObject().put("appId", "other"));
        assertEquals("game", AppContextSource.getInstance().getAppId());

        // The adSid sid1 becomes the source name of the stat checked below.
        agent.cacheInterstitial(new JSONObject().put("codeId", "inter1").put("adSid", "sid1"));
        await(agent::isInterstitialReady);
        assertTrue(AgentBridge.isLoaded("vivoV", "Interstitial"));
        List<String> heard = new ArrayList<>();
        InterstitialCallback callback = new InterstitialCallback() {
            @Override
            public void onAdFailed(String message) {
                heard.add("failed");
            }

            @Override
            public void onAdShow(double price) {
                heard.add("show " + price);
            }

            @Override
            public void onAdClicked() {
                heard.add("click");
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }
        };
        // The first show uses the cached ad; the second finds none, returns false and calls
        // onAdFailed, hence "failed" right after the show in heard.
        assertTrue(SdkManager.showInterstitial("level1", callback));
        assertFalse(agent.isInterstitialReady());
        assertFalse(SdkManager.showInterstitial("level1", callback));
        InterstitialAdView view = shown();
        // One step lets the player start.
        play(100);
        assertTrue(view.videoView.isPlaying());
        view.videoView.performClick();
        play(9000);
        // Closing stops the video and clears the full-screen flag; the reported show price is 0.0.
        view.closeButton.performClick();
        assertEquals(List.of("show 0.0", "failed", "click", "closed"), heard);
        assertFalse(view.videoView.isPlaying());
        assertFalse(AgentBridge.isFullScreenShowing());
        // One each of request, fill, show and click for sid1.
        AdSourceStat stat = AppPrefs.getAdSourceOperates(activity).get(0);
        assertEquals("sid1 1 1 1 1", stat.sourceName + " " + stat.requestTimes + " " + stat.fillTimes + " "
                + stat.showTimes + " " + stat.clickTimes);
        await(() -> reports("show").size() == 1);
        // Agent video shows report adType 9, against 4 for image ads.
        assertEquals("9", reports("show").get(0).getString("adType"));
    }

    @Test
    public void videoCanBeClosedOnceHalfOfItHasPlayed() throws Exception {
        startAds();
        InterstitialAdView view = showVideo(new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The close button is hidden at the start of a 10 s video.
        assertEquals(View.GONE, view.closeButton.getVisibility());
        play(3000);
        assertEquals(View.VISIBLE, view.closeButton.getVisibility());
        // At 3 s the button shows a countdown and cannot be used; at 5 s, half the duration, it is
        // enabled with the cross suffix.
        assertEquals("6s", view.closeButton.getText().toString());
        assertFalse(view.closeButton.isEnabled());
        play(2000);
        assertTrue(view.closeButton.isEnabled());
        assertTrue(view.closeButton.getText().toString().endsWith("s | ×"));
    }

    @Test
    public void aVideoThatDoesNotPlayCanBeClosed() throws Exception {
        startAds();
        // A preparation delay of -1 makes Robolectric's player never finish preparing; the button
        // stays hidden at 3 s and is enabled by 4 s.
        InterstitialAdView view = showVideo(new ShadowMediaPlayer.MediaInfo(10000, -1));
        play(3000);
        assertEquals(View.GONE, view.closeButton.getVisibility());
        play(1000);
        assertTrue(view.closeButton.isEnabled());

        ShadowMediaPlayer.MediaInfo stalling = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // Playback stalls at 1.5 s for 8 s; the button is still disabled 5 s in and enabled by 10
        // s.
        stalling.scheduleBufferUnderrunAtOffset(1500, 8000);
        view.closeButton.performClick();
        view = showVideo(stalling);
        play(5000);
        assertFalse(view.closeButton.isEnabled());
        play(5000);
        assertTrue(view.closeButton.isEnabled());

        view.closeButton.performClick();
        // With no media info at all, the button is enabled after one step.
        view = showVideo(null);
        play(100);
        assertTrue(view.closeButton.isEnabled());
    }

    @Test
    public void clicksAndTouchesAreReportedWithTheirArea() throws Exception {
        startAds();
        InterstitialAdView view = showVideo(new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Three click paths are tried: the card, a touch on the title and the action text; each
        // gives a click callback and a server click report.
        ViewGroup card = (ViewGroup) view.getChildAt(0);
        card.performClick();
        List<TextView> texts = all(view, TextView.class, new ArrayList<>());
        TextView title = texts.get(0);
        assertEquals("Ad of inter1", title.getText().toString());
        long now = SystemClock.uptimeMillis();
        // A down at (5, 5) and an up at (7, 8) is a small move that still counts as a tap.
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 7, 8, 0));
        TextView action = texts.get(1);
        assertEquals("查看详情", action.getText().toString());
        action.performClick();
        assertEquals(List.of("ready", "show", "click", "click", "click"), events);
        await(() -> reports("click").size() == 3);
        List<Integer> areas = new ArrayList<>();
        for (JSONObject click : reports("click")) {
            areas.add(click.getJSONArray("flags").getInt(0));
        }
        // Reports may arrive in any order, so the first flags are sorted; each path reports a
        // different area, giving 1, 2 and 3.
        areas.sort(null);
        assertEquals(List.of(1, 2, 3), areas);
    }

    @Test
    public void loadsFailWithTheirCause() throws Exception {
        // Marking the app context uninitialized makes a load before startAds fail with 402111.
        ReflectionHelpers.setField(AppContextSource.getInstance(), "initialized", false);
        load("inter1", false);
        assertEquals(List.of("failed 402111"), events);
        startAds();
        events.clear();
        // An empty position id and a null context each fail with 40211; the second load bypasses
        // the helper, so both are awaited together by the next wait.
        load("", false);
        new InterstitialAd(null, new AdParams.Builder("inter1").build(), listener).loadImageAd();
        await(() -> events.size() == 2);
        // An unknown position fails with 40218.
        load("unknown", true);
        // A directory at the material's cache path makes the image load fail with 40214.
        MaterialDownloader.cacheFile(server.url() + "/material/material.png").mkdirs();
        load("inter1", false);
        assertEquals(List.of("failed 40211", "failed 40211", "failed 40218", "failed 40214"), events);
    }
}
