package com.obnorex.merge;

/**
 * What the game hears of a reward video it shows: the reward for the position once the video is complete.
 */
public interface RewardVideoCallback {

    void onVideoComplete();

    void onReward(String positionName, String rewardName, double amount);

    void onAdShow(double price);

    void onAdClose();

    /**
     * The code is -1 when no reward video is loaded to show.
     */
    void onAdFailed(int code, String message);
}
