/*
 * Reads an image ad's material from a JSON object, where a missing key gives an empty string. Each
 * entry of the image array is copied in order into a list that the getter returns as is.
 */
package ad.sdk.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The material of an image ad: title, source, image urls and their size as "width*height".
 */
public class AdImageInfo {
    private final String title;
    private final String source;
    private final String imageSize;
    private final List<String> imageList = new ArrayList<>();

    public AdImageInfo(JSONObject json) {
        title = json.optString("title");
        source = json.optString("source");
        imageSize = json.optString("imageSize");
        JSONArray images = json.optJSONArray("imageList");
        // A missing or non-array imageList leaves the list empty; the null check guards every
        // pass.
        for (int i = 0; images != null && i < images.length(); i++) {
            imageList.add(images.optString(i));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getImageSize() {
        return imageSize;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
