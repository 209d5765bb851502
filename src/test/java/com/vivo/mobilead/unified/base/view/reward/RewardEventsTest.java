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
import org.junit.After;
import org.junit.Before;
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
public class RewardEventsTest {
    private RewardVideoHost host;

    @Before
    public void start() throws Exception {
        host = new RewardVideoHost();
    }

    @After
    public void stop() {
        host.server.stop();
    }

    @Test
    public void stalledVideoIsAnErrorThatLetsThePlayerClose() throws Exception {
        host.media.scheduleBufferUnderrunAtOffset(2000, 20000);
        host.play(7000);
        assertTrue(host.events.toString(), host.events.contains("error 40221 播放卡顿，请检查网络状况"));
        assertEquals(1, host.events.stream().filter(e -> e.startsWith("error")).count());
        host.await(() -> host.reports("videoError").size() == 1);
        assertEquals(2, host.reports("videoError").get(0).optInt("type"));
        host.find("\\d+s \\| ×").performClick();
        host.idle(100);
        assertTrue(host.screen.get().isFinishing());
        assertFalse(host.events.contains("reward"));
    }

    @Test
    public void failedPlayerIsAnErrorAndTheBackKeyLeaves() throws Exception {
        host.media.scheduleErrorAtOffset(1000, 1, 99);
        host.play(2000);
        assertTrue(host.events.toString(), host.events.contains("error 40220 video failed: 1,99"));
        host.back();
        assertTrue(host.screen.get().isFinishing());
    }

    @Test
    public void skipMarkAfterTheRewardEndsTheVideo() throws Exception {
        host.media.duration = 20000;
        host.play(2000);
        assertNull(host.find("跳过"));
        host.idle(3500);
        host.find("跳过").performClick();
        host.idle(100);
        host.events.removeIf(event -> event.startsWith("progress"));
        assertEquals(List.of("cached", "start", "play", "reward", "complete", "pause"), host.events);
        assertTrue(host.find("详情").isShown());
    }

    /** Hears the reward view as the app would. */
    private class Recorder implements RewardVideoAdListener, MediaListener, RewardVideoAdView.ProgressTracker {
        public void onAdClick() { host.events.add("click"); }
        public void onAdShow() { host.events.add("show"); }
        public void onRewardVerify() { host.events.add("reward"); }
        public void onVideoStart() { }
        public void onVideoPlay() { }
        public void onVideoPause() { }
        public void onVideoCompletion() { host.events.add("complete"); }
        public void onVideoError(AdError2 error) { host.events.add("error " + error.getCode()); }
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
        RewardVideoAdView view = new RewardVideoAdView(activity, new AdData(new JSONObject("{adId: 'a1', extra: {clickFlags: 127}, "
                + "landingPage: {packageName: 'com.adserver.app', openMode: 1}, " + ad + "}"), "r1", 0), "rv1",
                recorder, recorder, recorder);
        activity.setContentView(view);
        view.play("/video", 5);
        host.idle(2000);
        return activity;
    }

    @Test
    public void videoTapOpensTheAdUntilTheRewardThenSkips() throws Exception {
        Activity activity = show("adStyle: 5");
        VideoPlayer video = RewardVideoHost.first(activity.getWindow().getDecorView(), VideoPlayer.class);
        video.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.adserver.app", opened.getDataString());
        host.idle(3500);
        video.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("show", "reward", "complete"), host.events);
    }

    @Test
    public void adThatClosesOnClickClosesInsteadOfOpening() throws Exception {
        Activity activity = show("closeOnClick: true");
        RewardVideoHost.first(activity.getWindow().getDecorView(), VideoPlayer.class).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dislikeReasonClosesTheAd() throws Exception {
        Activity activity = show("dislikeReasons: ['不感兴趣']");
        RewardVideoHost.find(activity.getWindow().getDecorView(), "不感兴趣").performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(activity.isFinishing());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertTrue(activity.isFinishing());
    }
}
