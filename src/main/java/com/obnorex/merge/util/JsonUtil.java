package com.obnorex.merge.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers for the backend's replies.
 */
public final class JsonUtil {

    /**
     * The JSON object the text holds, or null for empty text or text that is no JSON object.
     */
    public static JSONObject parseObject(String text) {
        // Null and "" both return null here.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // A JSON array such as "[1]" is not an object, so it also gives null.
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
