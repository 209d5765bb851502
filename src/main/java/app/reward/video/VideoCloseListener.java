package app.reward.video;

import android.view.View;

/**
 * The close mark, once shown: closes the video, with the milliseconds played.
 */
class VideoCloseListener implements View.OnClickListener {

    final RewardVideoView view;

    VideoCloseListener(RewardVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // This listener does not itself check whether the video may be closed yet.
        view.sendCloseMessage();
    }
}
