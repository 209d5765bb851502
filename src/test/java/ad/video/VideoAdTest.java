package ad.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.vivo.mobilead.unified.common.AdData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.splash.AppContextSource;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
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
    public void rewardVideoLoadsPlaysOnceRewardsAndCloses() throws Exception {
        host.play(9000);
        assertTrue(host.events.remove("progress 80"));
        host.events.removeIf(event -> event.startsWith("progress"));
        assertEquals(List.of("cached", "start", "play", "reward", "complete"), host.events);
        assertEquals(1, host.reports("show").size());
        assertEquals("1", host.reports("load").get(0).optString("loaded"));
        assertEquals(1, host.reports("videoStart").size());
        // the end card's close mark first asks whether to go on to the ad
        host.find("×").performClick();
        host.idle(100);
        ((View) host.find("关闭视频").getParent()).performClick();
        assertTrue(host.screen.get().isFinishing());
        host.screen.pause().stop().destroy();
        assertEquals("close", host.events.get(host.events.size() - 1));
    }

    @Test
    public void loadAndShowFailWithoutSdkPositionAdOrLoad() throws Exception {
        VideoAd unknown = host.load("nowhere");
        new VideoAd(host.game, new AdData.Builder("").build(), host.listener).load();
        unknown.show(host.game);
        ReflectionHelpers.setField(AppContextSource.getInstance(), "initialized", false);
        host.load("rv1");
        assertEquals(List.of("fail 没有广告: nowhere", "fail 初始化参数传入有问题，请检查对应参数是否传入正确",
                "fail 没有可展示的激励视频", "fail 请先初始化SDK再请求广告"), host.events);
        assertNull(shadowOf(host.game).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheRewardTimeGivesNoReward() throws Exception {
        host.play(2000);
        // the back key pauses and asks; continuing plays on
        host.back();
        assertNotNull(host.find("现在关闭视频将无法获得奖励.*"));
        ((View) host.find("继续观看").getParent()).performClick();
        host.idle(1000);
        assertNull(host.find("现在关闭视频将无法获得奖励.*"));
        host.back();
        ((View) host.find("关闭视频").getParent()).performClick();
        host.idle(100);
        assertTrue(host.screen.get().isFinishing());
        host.screen.pause().stop().destroy();
        assertFalse(host.events.toString(), host.events.contains("reward") || host.events.contains("complete"));
        assertEquals("close", host.events.get(host.events.size() - 1));
    }
}
