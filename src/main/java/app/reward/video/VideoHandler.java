package app.reward.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The reward video view's messages, on the main thread: 0 prepared (arg1 position), 1 started, 2 a second's tick
 * (arg1 position, arg2 time ticked), 3 pause, 4 resume, 5 close, 6 completed, 7 player error (obj
 * "what:extra:message"), 9 skip. A tick counts the seconds left down and grants the reward, with the close mark,
 * once the position reaches the reward time (or the video completes); a position that has not moved for the play
 * timeout fails the video.
 */
class VideoHandler extends Handler {
    private final RewardVideoView view;
    /**
     * The reward is granted once per handler, by whichever of the reward time or completion comes
     * first.
     */
    private boolean rewarded;
    /**
     * Ms the position has stayed unchanged, counted as 1000 per tick.
     */
    private int stuckMs;

    VideoHandler(RewardVideoView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        RewardVideoView.VideoPlayerListener listener = view.playerListener;
        switch (msg.what) {
            case 0:
                view.updateVideoLength(msg.arg1);
                break;
            case 1:
                view.showViews();
                break;
            case 2:
                onTick(msg.arg1, msg.arg2, listener);
                break;
            case 3:
                view.videoPlayer.pause();
                // The pending progress runnable is dropped with the pause; case 4 does not post it
                // again here.
                removeCallbacks(view.progressRunnable);
                break;
            case 4:
                view.videoPlayer.resume();
                break;
            case 5:
                if (listener != null) {
                    listener.onAdClosed();
                }
                break;
            case 6:
                view.ended = true;
                view.updateVideoLength(view.duration);
                // Completion grants the reward even if the ticks never reached the reward time.
                reward(listener);
                if (listener != null) {
                    listener.onAdPlayFinished();
                }
                break;
            case 7:
                view.showCloseButton();
                if (listener != null) {
                    listener.onError((String) msg.obj);
                }
                break;
            case 9:
                if (listener != null) {
                    // Position ms become whole seconds, e.g. 12 750 gives 12.
                    listener.onAdSkip(view.getCurrentPosition() / 1000);
                }
                break;
            default:
                break;
        }
    }

    private void onTick(int position, int tickedMs, RewardVideoView.VideoPlayerListener listener) {
        view.updateVideoLength(position);
        if (listener != null) {
            listener.onAdProgress(position);
            // Whole seconds ticked, e.g. 4 999 ms gives 4.
            listener.onAdTick(tickedMs / 1000);
        }
        // rewardWatchTimeSec is in seconds and the position in ms: with 15, the reward comes at 15
        // 000 ms.
        if (position >= view.rewardWatchTimeSec * 1000) {
            reward(listener);
        }
        if (position > view.playedOffset) {
            view.playedOffset = position;
            stuckMs = 0;
        } else if ((stuckMs += 1000) >= view.playTimeoutMs) {
            stuckMs = 0;
            view.handlePlayError();
        }
    }

    private void reward(RewardVideoView.VideoPlayerListener listener) {
        if (rewarded) {
            return;
        }
        rewarded = true;
        // The close mark appears together with the reward.
        view.showCloseButton();
        if (listener != null) {
            listener.onRewardVerify();
        }
    }
}
