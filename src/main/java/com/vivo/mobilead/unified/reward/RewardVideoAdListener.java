package com.vivo.mobilead.unified.reward;

/**
 * What the app hears of its reward video ad's view: clicked, shown, and the reward earned.
 */
public interface RewardVideoAdListener {

    void onAdClick();

    void onAdShow();

    /**
     * Called when the reward is earned, apart from show and click.
     */
    void onRewardVerify();
}
