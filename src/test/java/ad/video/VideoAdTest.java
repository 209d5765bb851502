/*
 * Drives a reward-video ad from load to close through RewardVideoHost, which provides play, find,
 * idle, back, await, reports, the game activity, the events list and the screen controller. Each
 * test plays for a set time, then compares the listener events, in order, with the reports the ad
 * server received. Dialogs are driven by finding views by their text and clicking them. Other
 * tests check the failure messages the listener gets, and how the SDK agent counts requests and
 * fills for each ad sid.
 */
package ad.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.model.AdSourceStat;
import com.vivo.mobilead.unified.core.AdParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.splash.AppContextSource;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest extends RewardVideoHost {

    @Test
    public void rewardVideoLoadsPlaysOnceRewardsAndCloses() throws Exception {
        // Nine seconds is past the reward time, so both reward and complete are expected.
        play(9000);
        // The 80 percent progress event must be there; the other progress events depend on timing
        // and are dropped before the order is compared.
        assertTrue(events.remove("progress 80"));
        events.removeIf(event -> event.startsWith("progress"));
        assertEquals(List.of("cached", "start", "play", "reward", "complete"), events);
        assertEquals(1, reports("show").size());
        // The load report carries its flag as the string "1", not as a number.
        assertEquals("1", reports("load").get(0).optString("loaded"));
        assertEquals(1, reports("videoStart").size());
        // the end card's close mark first asks whether to go on to the ad
        find("×").performClick();
        idle(100);
        ((View) find("关闭视频").getParent()).performClick();
        assertTrue(screen.get().isFinishing());
        // The close event comes only once the activity is torn down, so the last event is checked
        // after destroy.
        screen.pause().stop().destroy();
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void loadAndShowFailWithoutSdkPositionAdOrLoad() throws Exception {
        // Four failures come in this order: load of an unknown position, load with an empty
        // position id, show of an ad that never loaded, and load after the SDK is marked
        // uninitialized.
        VideoAd unknown = load("nowhere");
        new VideoAd(game, new AdParams.Builder("").build(), listener).load();
        unknown.show(game);
        ReflectionHelpers.setField(AppContextSource.getInstance(), "initialized", false);
        load("rv1");
        assertEquals(List.of("fail 没有广告: nowhere", "fail 初始化参数传入有问题，请检查对应参数是否传入正确",
                "fail 没有可展示的激励视频", "fail 请先初始化SDK再请求广告"), events);
        // None of the failing paths starts an activity.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theVivoAgentCountsItsRewardVideoUnderItsOwnSid() throws Exception {
        SdkManager.init(game, new JSONObject().put("appId", "app").put("appKey", "key"));
        CacheAdUtil agent = SdkManager.getAgent("vivo");
        agent.cacheRewardVideo(new JSONObject().put("codeId", "rv1").put("adSid", "sidR"));
        // an interstitial cached while the video still loads
        agent.cacheInterstitial(new JSONObject().put("codeId", "nowhere").put("adSid", "sidI"));
        await(agent::isRewardVideoReady);
        List<String> counts = new ArrayList<>();
        for (AdSourceStat stat : AppPrefs.getAdSourceOperates(game)) {
            counts.add(stat.sourceName + " " + stat.requestTimes + " " + stat.fillTimes);
        }
        // Each sid gets its own stat row; the interstitial at an unknown position counts a request
        // but no fill.
        assertEquals(List.of("sidR 1 1", "sidI 1 0"), counts);
    }

    @Test
    public void leavingBeforeTheRewardTimeGivesNoReward() throws Exception {
        // Two seconds is short of the reward time.
        play(2000);
        // the back key pauses and asks; continuing plays on
        back();
        assertNotNull(find("现在关闭视频将无法获得奖励.*"));
        ((View) find("继续观看").getParent()).performClick();
        idle(1000);
        assertNull(find("现在关闭视频将无法获得奖励.*"));
        back();
        ((View) find("关闭视频").getParent()).performClick();
        idle(100);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // The event list goes into the failure message so a stray reward can be traced.
        assertFalse(events.toString(), events.contains("reward") || events.contains("complete"));
        assertEquals("close", events.get(events.size() - 1));
    }
}
