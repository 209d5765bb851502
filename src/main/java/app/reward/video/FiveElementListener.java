package app.reward.video;

/**
 * A click on the app's facts line of the ad bar: a background click with control style 3.
 */
class FiveElementListener extends BgClickListener {

    FiveElementListener(RewardVideoView view, boolean reward, boolean counts) {
        super(view, reward, counts);
    }

    @Override
    int controlStyle() {
        // Same counts and listener checks as a background click; only the style differs.
        return 3;
    }
}
