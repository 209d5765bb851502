package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * What an ad rewards: type 0 none, 1 shown on the detail page; for a reward video, the share of its view to see
 * for an exposure and the seconds it may play without moving before it counts as stuck.
 */
public class AdReward {
    private final int rewardType;
    private final int exposureRate;
    private final int minPlaySeconds;

    public AdReward(JSONObject json) {
        // Every field is 0 when absent, so a reward without a type counts as none.
        rewardType = json.optInt("rewardType");
        exposureRate = json.optInt("exposureRate");
        minPlaySeconds = json.optInt("minPlaySeconds");
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getExposureRate() {
        return exposureRate;
    }

    public int getMinPlaySeconds() {
        return minPlaySeconds;
    }
}
