package com.obnorex.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obnorex.merge.executor.ExecutorHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import ad.video.RewardVideoActivity;

/**
 * Starts the example game under Robolectric: README's start command runs this class. The game runs for a few
 * seconds of its clock while its servers answer; then the SDK's log (the backend's replies among it) is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private ActivityController<RewardVideoActivity> rewardVideo;
    private int rewardVideoTicks;

    @Test
    public void run() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            hostRewardVideo(game);
        }
        for (int round = 0; round < 3; round++) {
            ExecutorHolder.getInstance().executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowLog.getLogsForTag("MergeSdk").forEach(log -> System.out.println("sdk: " + log.msg));
    }

    /**
     * Does what the device does for the game's reward video: starts the activity that the SDK asks for, plays its
     * video (Robolectric's media player plays 5 s of it), and lets the player leave 7 s later with the back key.
     */
    private void hostRewardVideo(GameActivity game) {
        Intent started = shadowOf(game).peekNextStartedActivity();
        if (rewardVideo == null && started != null
                && RewardVideoActivity.class.getName().equals(started.getComponent().getClassName())) {
            rewardVideo = Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(game).getNextStartedActivity())
                    .setup();
        } else if (rewardVideo != null && ++rewardVideoTicks == 70) {
            rewardVideo.get().onBackPressed();
            rewardVideo.pause().stop().destroy();
        }
    }
}
