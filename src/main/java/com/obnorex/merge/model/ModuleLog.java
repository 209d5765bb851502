package com.obnorex.merge.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views, clicks and impressions of one item of a recommendation module.
 */
public final class ModuleLog {
    public int moduleId;
    public int itemId;
    public int views;
    public int clicks;
    public int impressions;

    /**
     * Every value is an int, so all five keys are always present.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("moduleId", moduleId).put("itemId", itemId).put("views", views)
                .put("clicks", clicks).put("impressions", impressions);
    }
}
