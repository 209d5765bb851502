/*
 * Drives the reward video view through helpers inherited from RewardVideoHost: a scripted media
 * player, an events list, clock control, view lookup and server reports. The first three tests use
 * the host's play and screen to check stall and player errors and the skip mark. The rest build a
 * view over a bare activity with a Recorder, then test taps on the video, close-on-click ads and
 * the dislike menu.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;

import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.core.listener.MediaListener;
import com.vivo.mobilead.unified.reward.RewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import ad.load.model.AdData;
import ad.video.RewardVideoHost;
import app.ads.base.player.VideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class RewardEventsTest extends RewardVideoHost {

    @Test
    public void stalledVideoIsAnErrorThatLetsThePlayerClose() throws Exception {
        // The stall starts at 2 s and lasts 20 s, beyond the 7 s played, so playback never resumes
        // here.
        media.scheduleBufferUnderrunAtOffset(2000, 20000);
        play(7000);
        assertTrue(events.toString(), events.contains("error 40221 播放卡顿，请检查网络状况"));
        // However long it lasts, the stall is reported as a single error.
        assertEquals(1, events.stream().filter(e -> e.startsWith("error")).count());
        await(() -> reports("videoError").size() == 1);
        assertEquals(2, reports("videoError").get(0).optInt("type"));
        // The countdown-and-cross close button can be used after the error; no reward is granted
        // because the video never finished.
        find("\\d+s \\| ×").performClick();
        idle(100);
        assertTrue(screen.get().isFinishing());
        assertFalse(events.contains("reward"));
    }

    @Test
    public void failedPlayerIsAnErrorAndTheBackKeyLeaves() throws Exception {
        // The player fails with what 1 and extra 99 at 1 s; the error message carries them as
        // "1,99".
        media.scheduleErrorAtOffset(1000, 1, 99);
        play(2000);
        assertTrue(events.toString(), events.contains("error 40220 video failed: 1,99"));
        back();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void skipMarkAfterTheRewardEndsTheVideo() throws Exception {
        media.duration = 20000;
        play(2000);
        // At 2 s into a 20 s video no skip mark is shown; by 5.5 s the reward has fired and the
        // mark appears.
        assertNull(find("跳过"));
        idle(3500);
        find("跳过").performClick();
        idle(100);
        // Progress events are dropped because their count depends on timing.
        events.removeIf(event -> event.startsWith("progress"));
        assertEquals(List.of("cached", "start", "play", "reward", "complete", "pause"), events);
        assertTrue(find("详情").isShown());
    }

    /** Hears the reward view as the app would. */
    private class Recorder implements RewardVideoAdListener, MediaListener, RewardVideoAdView.ProgressTracker {
        /**
         * Only the callbacks that mark a distinct step are recorded; the rest stay empty so event
         * lists stay short.
         */
        public void onAdClick() { events.add("click"); }
        public void onAdShow() { events.add("show"); }
        public void onRewardVerify() { events.add("reward"); }
        public void onVideoStart() { }
        public void onVideoPlay() { }
        public void onVideoPause() { }
        public void onVideoCompletion() { events.add("complete"); }
        public void onVideoError(AdError2 error) { events.add("error " + error.getCode()); }
        public void onVideoCached() { }
        public void start() { }
        public void stop() { }
        public void update(String key, int seconds) { }
        public void notifyThreshold() { }
    }

    /** A reward view of an ad whose page opens over it, shown in an activity and playing. */
    private Activity show(String ad) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        // The test's fragment is spliced into the base ad JSON; the landing page package is the
        // one the market URI in the tap test carries.
        RewardVideoAdView view = new RewardVideoAdView(activity, new AdData(new JSONObject("{adId: 'a1', extra: {clickFlags: 127}, "
                + "landingPage: {packageName: 'com.adserver.app', openMode: 1}, " + ad + "}"), "r1", 0), "rv1",
                recorder, recorder, recorder);
        activity.setContentView(view);
        view.play("/video", 5);
        // The view has shown, and 2 s in, the reward is still ahead, which the tap test relies on.
        await(() -> events.contains("show"));
        idle(2000);
        return activity;
    }

    @Test
    public void videoTapOpensTheAdUntilTheRewardThenSkips() throws Exception {
        Activity activity = show("adStyle: 5");
        VideoPlayer video = first(activity.getWindow().getDecorView(), VideoPlayer.class);
        // Before the reward, a tap opens the market page for the landing package.
        video.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.adserver.app", opened.getDataString());
        // After the reward and completion, a tap opens nothing.
        idle(3500);
        video.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("show", "reward", "complete"), events);
    }

    @Test
    public void adThatClosesOnClickClosesInsteadOfOpening() throws Exception {
        Activity activity = show("closeOnClick: true");
        // closeOnClick finishes the activity and starts nothing.
        first(activity.getWindow().getDecorView(), VideoPlayer.class).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dislikeReasonClosesTheAd() throws Exception {
        Activity activity = show("dislikeReasons: ['不感兴趣']");
        // Tapping the reason opens a popup menu; the activity stays open until an item is chosen.
        find(activity.getWindow().getDecorView(), "不感兴趣").performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(activity.isFinishing());
        // The first item is picked by calling the menu's listener through its shadow.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertTrue(activity.isFinishing());
    }
}
