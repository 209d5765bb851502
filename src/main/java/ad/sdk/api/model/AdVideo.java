package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * The video of a video ad: its URL, its length in seconds and its cover image.
 */
public class AdVideo {
    private final String videoUrl;
    private final int duration;
    private final String coverUrl;

    public AdVideo(JSONObject json) {
        videoUrl = json.optString("videoUrl");
        duration = json.optInt("duration");
        coverUrl = json.optString("coverUrl");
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
}
