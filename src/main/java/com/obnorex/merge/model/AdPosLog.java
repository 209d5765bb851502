package com.obnorex.merge.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows and clicks of one ad position served by one ad source.
 */
public final class AdPosLog {
    public String positionName;
    public String sourceName;
    public int showTimes;
    public int clickTimes;

    /**
     * Keys match the field names; org.json leaves out a key whose value is null.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("positionName", positionName).put("sourceName", sourceName)
                .put("showTimes", showTimes).put("clickTimes", clickTimes);
    }
}
