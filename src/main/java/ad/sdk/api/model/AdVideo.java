package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * The video of a video ad: its URL, its length in seconds, its cover image and the screen orientation it plays in
 * (-1 unset, 1 portrait, 2 landscape).
 */
public class AdVideo {
    private final String videoUrl;
    private final int duration;
    private final String coverUrl;
    private final int orientation;

    public AdVideo(JSONObject json) {
        videoUrl = json.optString("videoUrl");
        duration = json.optInt("duration");
        coverUrl = json.optString("coverUrl");
        orientation = json.optInt("orientation", -1);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getOrientation() {
        return orientation;
    }
}
