/*
 * One progress tick, run on the view's main-looper handler: it sends message 2 with the player
 * position and the elapsed count, adds 1000 ms, and reposts itself a second later.
 */
package app.reward.video;

import android.os.Message;

import sdk.ads.engine.util.task.BaseTask;

class ProgressTimerTask extends BaseTask {

    final RewardVideoView view;

    ProgressTimerTask(RewardVideoView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        // Drops any queued copy first, so posts from both prepare and resume still leave a single
        // one-second chain.
        view.handler.removeCallbacks(view.progressRunnable);
        Message message = view.handler.obtainMessage();
        message.what = 2;
        message.arg1 = view.videoPlayer == null ? 0 : view.videoPlayer.getCurrentPosition();
        message.arg2 = view.elapsedMs;
        view.elapsedMs += 1000;
        view.handler.sendMessage(message);
        view.handler.postDelayed(view.progressRunnable, 1000L);
    }
}
