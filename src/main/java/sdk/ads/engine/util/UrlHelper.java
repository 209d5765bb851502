package sdk.ads.engine.util;

/**
 * Tidies URLs an app hands the SDK.
 */
public class UrlHelper {

    /** The URL without surrounding blanks; null or blank gives null. */
    public static String normalize(String url) {
        return url == null || url.trim().isEmpty() ? null : url.trim();
    }
}
