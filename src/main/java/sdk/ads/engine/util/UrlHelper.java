package sdk.ads.engine.util;

import android.text.TextUtils;

/**
 * Makes a landing URL usable: trimmed, with a web scheme when it names none; "" for none.
 */
public class UrlHelper {

    public static String normalize(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return "";
        }
        url = url.trim();
        return url.contains("://") ? url : "http://" + url;
    }
}
