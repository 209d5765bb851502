package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * The material of a native or video ad: title, source, and a video with its cover, its length in seconds and the
 * screen orientation it plays in (-1 unset, 1 portrait, 2 landscape).
 */
public class AdNativeInfo {
    private final String title;
    private final String source;
    private final String videoUrl;
    private final String coverUrl;
    private final int duration;
    private final int orientation;

    public AdNativeInfo(JSONObject json) {
        title = json.optString("title");
        source = json.optString("source");
        videoUrl = json.optString("videoUrl");
        coverUrl = json.optString("coverUrl");
        // 0 when absent.
        duration = json.optInt("duration");
        // The -1 default keeps an absent orientation apart from one that was sent.
        orientation = json.optInt("orientation", -1);
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getOrientation() {
        return orientation;
    }
}
