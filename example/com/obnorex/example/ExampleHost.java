package com.obnorex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnorex.merge.executor.ExecutorHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the example game under Robolectric: README's start command runs this class. The game runs for a few
 * seconds of its clock while its servers answer; then the SDK's log (the backend's replies among it) is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        for (int round = 0; round < 3; round++) {
            ExecutorHolder.getInstance().executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowLog.getLogsForTag("MergeSdk").forEach(log -> System.out.println("sdk: " + log.msg));
    }
}
