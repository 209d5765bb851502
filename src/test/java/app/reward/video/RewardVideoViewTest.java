/*
 * Plays the reward video through RewardVideoHost and checks the player view around it: the
 * countdown, the mute button, the late close mark and the install bar. Every MediaPlayer created
 * is recorded, so the test can read the real player's state and volume. A second test builds
 * RewardVideoView with no ad, to see which score card it picks.
 */
package app.reward.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import ad.video.RewardVideoHost;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest extends RewardVideoHost {
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void start() {
        // The first player created is the one playing the ad, and players.get(0) relies on this.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void playerViewCountsDownMutesAndOpensTheAppFromItsBar() throws Exception {
        play(1500);
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // the seconds left count down; the sound button mutes, then gives the sound back
        VideoCloseView countdown = first(VideoCloseView.class);
        // Either 6 or 7 seconds may be left, depending on how the clock falls after 1.5 s of play.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("[67]s"));
        MuteButton sound = first(MuteButton.class);
        sound.performClick();
        // Muting sets the left volume to 0, and unmuting sets it back to 1.
        assertEquals(0f, player.getLeftVolume(), 0);
        sound.performClick();
        assertEquals(1f, player.getLeftVolume(), 0);
        // the close mark comes with the reward, at 5 s
        countdown.performClick();
        assertFalse(screen.get().isFinishing());
        // Four more seconds take playback past the 5 s mark, so the text then ends with the close
        // mark.
        idle(4000);
        assertTrue(countdown.getText().toString(), countdown.getText().toString().endsWith("s | ×"));
        // the bar's button reports the click and opens the app's store page
        find("点击安装").performClick();
        idle(100);
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        // The bar opens the market details URI of the ad's package.
        assertEquals("market://details?id=com.adserver.app", opened.getDataString());
        await(() -> reports("click").size() == 1);
        // A click before the end does not count the video as complete.
        assertFalse(events.contains("complete"));
    }

    @Test
    public void withoutAnAdTheScoreCardFollowsTheScreensOrientation() {
        RewardVideoView view = new RewardVideoView(game, null);
        // With a null ad and empty fields, the choice of card depends only on the test screen's
        // configuration, which here selects the vertical card.
        view.showScoreCard(null, null, "title", "desc", -1, "", "go", "", "", "", false, false, false, false);
        assertNotNull(first(view, VerticalCardView.class));
    }
}
