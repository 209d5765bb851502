package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * The material of a native ad: title, source, and a video with its cover.
 */
public class AdNativeInfo {
    private final String title;
    private final String source;
    private final String videoUrl;
    private final String coverUrl;

    public AdNativeInfo(JSONObject json) {
        title = json.optString("title");
        source = json.optString("source");
        videoUrl = json.optString("videoUrl");
        coverUrl = json.optString("coverUrl");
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
}
