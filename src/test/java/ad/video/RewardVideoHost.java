/*
 * Base class for the reward video tests. Before each test it starts a local AdServer, declares app
 * "app" with position "rv1" on source 1, initialises the SDK and waits until a new config has been
 * fetched. Every media player is then made to report the same 8 s video. play() loads and shows an
 * ad, builds the RewardVideoActivity from the intent that show started, and waits for the start
 * event. Clock helpers step the main looper so that timers and video progress advance. The find
 * helpers search the playing activity's views, and reports filters what the server received.
 */
package ad.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.core.AdParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import adserver.AdServer;
import adserver.AdTestSupport;
import ads.mobile.wrap.manager.ConfigManager;
import app.splash.AdSdkManager;

/**
 * What the reward video tests share: the ad server stand-in with app "app" and reward position "rv1", the started
 * SDK, a game activity, the played video (Robolectric's media player plays what it is told: 8 s), the listener's
 * events, and the reward video activity that VideoAd.show starts.
 */
public abstract class RewardVideoHost {
    protected final AdServer server;
    protected final List<String> events = new ArrayList<>();
    protected Activity game;
    /**
     * Robolectric's MediaInfo(duration, preparationDelay): 8000 ms long, prepared with no delay.
     */
    protected final ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(8000, 0);
    /**
     * Set only by play(); the helpers that use it need play() first.
     */
    protected ActivityController<RewardVideoActivity> screen;

    protected final VideoAdListener listener = new VideoAdListener() {
        @Override
        public void onVideoProgress(int percentage) {
            events.add("progress " + percentage);
        }

        @Override
        public void onVideoError(String message) {
            events.add("error " + message);
        }

        @Override
        public void onVideoFail(String message) {
            events.add("fail " + message);
        }

        @Override
        public void onVideoPlay() {
            events.add("play");
        }

        @Override
        public void onVideoPause() {
            events.add("pause");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onVideoClose() {
            events.add("close");
        }

        @Override
        public void onRewardVerify() {
            events.add("reward");
        }

        @Override
        public void onVideoCached() {
            events.add("cached");
        }

        @Override
        public void onVideoStart() {
            events.add("start");
        }
    };

    /**
     * The AdServer constructor throws IOException, and the final field must be set here, so it is
     * rethrown unchecked.
     */
    protected RewardVideoHost() {
        try {
            server = new AdServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startSdk() throws Exception {
        ConfigManager.serverUrl = server.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server.setApp("app", null, null, 3000);
        server.addSource("app", "rv1", 1, "rv1", 1, 1);
        // Compared by reference afterwards: the wait ends once the config object has been replaced
        // by the one init fetched.
        JSONObject before = ConfigManager.getInstance().getConfig();
        AdSdkManager.getInstance().init(game.getApplication(), "app");
        await(() -> ConfigManager.getInstance().getConfig() != before);
        // Every data source the player is given gets this same 8 s info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> media);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits for any new event, such as cached or fail, and returns the ad either way; callers
     * check which event came.
     */
    protected VideoAd load(String positionId) throws InterruptedException {
        VideoAd ad = new VideoAd(game, new AdParams.Builder(positionId).build(), listener);
        int before = events.size();
        ad.load();
        await(() -> events.size() > before);
        return ad;
    }

    /** Loads an ad of rv1, shows it and lets the video play for ms. */
    protected void play(int ms) throws InterruptedException {
        load("rv1").show(game);
        // Builds the activity from the intent recorded for show, and setup() takes it to the
        // resumed state.
        screen = Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        await(() -> events.contains("start"));
        idle(ms);
    }

    /** Lets ms of the clock pass (the exposure check runs on its own thread in real time). */
    protected void idle(int ms) throws InterruptedException {
        // Steps of 100 ms, each with a 5 ms real sleep so the exposure thread can run. A value
        // that is not a multiple of 100 rounds up: 250 gives steps at 0, 100 and 200, so 300 ms in
        // total.
        for (int i = 0; i < ms; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        // Runs whatever the last step posted for the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void await(BooleanSupplier condition) throws InterruptedException {
        AdTestSupport.await(condition, events);
    }

    protected void back() {
        // Idles afterwards, so work that the back press posted has run before the caller checks
        // events.
        screen.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The topmost shown text view whose text matches the pattern, under root; null if none. */
    public static TextView find(View root, String pattern) {
        // String.matches needs the whole text to match, and hidden views are skipped.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().matches(pattern)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched from last to first because later children draw on top, so the
            // topmost match is returned.
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) root).getChildAt(i), pattern);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root, null if none. */
    public static <T> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Depth-first in child order, so the first match in layout order is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected <T> T first(Class<T> type) {
        return first(screen.get().getWindow().getDecorView(), type);
    }

    protected TextView find(String pattern) {
        return find(screen.get().getWindow().getDecorView(), pattern);
    }

    /** Reports of the event the ad server received. */
    protected List<JSONObject> reports(String event) {
        // Locks server.reports while filtering it into a new list; the caller gets that list.
        synchronized (server.reports) {
            return server.reports.stream().filter(r -> event.equals(r.optString("event"))).collect(Collectors.toList());
        }
    }
}
