package adserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.mobile.wrap.manager.ConfigManager;
import app.splash.AdSdkManager;

/**
 * For tests of ads from the ad server stand-in: waits while the main looper runs and the servers answer, and starts
 * the ad SDK for an app.
 */
public class AdTestSupport {

    /** Waits until the condition holds (about 7 s at most), then fails naming what the test heard. */
    public static void await(BooleanSupplier condition, Object heard) throws InterruptedException {
        // Each round moves the main looper 10 ms and sleeps 20 ms of real time, so server threads
        // can answer. That is 250 rounds, at most 2.5 s of looper time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("timed out; events " + heard, condition.getAsBoolean());
    }

    /** Starts the ad SDK for the app and waits for its config. */
    public static void startAds(Application application, String appId, Object heard) throws InterruptedException {
        // Compared by reference: waits until a new config object is stored.
        JSONObject before = ConfigManager.getInstance().getConfig();
        AdSdkManager.getInstance().init(application, appId);
        await(() -> ConfigManager.getInstance().getConfig() != before, heard);
    }
}
