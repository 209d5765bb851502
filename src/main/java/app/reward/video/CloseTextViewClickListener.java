package app.reward.video;

/**
 * The jump-out text button: a button click like the ad bar's.
 */
class CloseTextViewClickListener extends BtnClickListener {

    CloseTextViewClickListener(RewardVideoView view, boolean reward) {
        // Adds nothing: the same style-2 report as the bar's button.
        super(view, reward);
    }
}
