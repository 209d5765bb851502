package com.obnorex.merge.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts of one ad source (its adSid): requests, fills, shows and clicks.
 */
public final class AdSourceStat {
    public String sourceName;
    public int requestTimes;
    public int fillTimes;
    public int showTimes;
    public int clickTimes;

    /**
     * Keys match the field names; org.json leaves out sourceName when it is null.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("sourceName", sourceName).put("requestTimes", requestTimes)
                .put("fillTimes", fillTimes).put("showTimes", showTimes).put("clickTimes", clickTimes);
    }
}
