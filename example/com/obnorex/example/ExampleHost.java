package com.obnorex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obnorex.merge.executor.ExecutorHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import ad.video.RewardVideoActivity;

/**
 * Starts the example game under Robolectric: README's start command runs this class. The game runs for a few
 * seconds of its clock while its servers answer, starting
 * each activity the game starts; then the SDK's log (the backend's replies among it) is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * The reward video being shown, if any, and the loop steps counted since it came up.
     */
    private ActivityController<? extends Activity> rewardVideo;
    private int rewardVideoTicks;

    @Test
    public void run() throws Exception {
        // Android's player under Robolectric plays each video for 5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Robolectric.buildActivity(GameActivity.class).setup();
        // 320 steps of 100 ms run 32 s of the game's clock. The 25 ms sleep per step gives
        // background threads and the local servers real time to answer.
        for (int i = 0; i < 320; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            hostActivities();
        }
        for (int round = 0; round < 3; round++) {
            // Waits until the SDK's executor has run an empty task, then runs what was posted to
            // the main thread. Three rounds let work passed between the two settle.
            ExecutorHolder.getInstance().executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowLog.getLogsForTag("MergeSdk").forEach(log -> System.out.println("sdk: " + log.msg));
    }

    /**
     * Does what the device does: an activity the game or the SDK starts (an ad's) comes up as the system would bring
     * it; the player leaves the reward video 7 s after it starts (Robolectric's media player plays 5 s of it) with the
     * back key.
     */
    private void hostActivities() throws ClassNotFoundException {
        // Only one started activity is taken per step, so several starts come up one step apart.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) {
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
            if (shown.get() instanceof RewardVideoActivity) {
                rewardVideo = shown;
                rewardVideoTicks = 0;
            }
        } else if (rewardVideo != null && ++rewardVideoTicks == 70) {
            rewardVideo.get().onBackPressed();
            rewardVideo.pause().stop().destroy();
            rewardVideo = null;
        }
    }
}
