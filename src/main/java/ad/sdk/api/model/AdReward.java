package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * What an ad rewards: type 0 none, 1 shown on the detail page.
 */
public class AdReward {
    private final int rewardType;

    public AdReward(JSONObject json) {
        rewardType = json.optInt("rewardType");
    }

    public int getRewardType() {
        return rewardType;
    }
}
