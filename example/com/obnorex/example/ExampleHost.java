package com.obnorex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnorex.merge.executor.ExecutorHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example game under Robolectric: README's start command runs this class. It lets the SDK's backend calls
 * finish, then prints the SDK's log (the replies among it).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (int round = 0; round < 3; round++) {
            ExecutorHolder.getInstance().executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowLog.getLogsForTag("MergeSdk").forEach(log -> System.out.println("sdk: " + log.msg));
    }
}
