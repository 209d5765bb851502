package sdk.ads.engine.material;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sdk.ads.engine.download.MaterialDownloader;

/**
 * Picks the material URLs that still need a download: web URLs not yet in the material cache.
 */
public class MaterialUrlFilter {
    private static final MaterialUrlFilter INSTANCE = new MaterialUrlFilter();

    public static MaterialUrlFilter getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> filter(List<String> urls) {
        ArrayList<String> needed = new ArrayList<>();
        for (String url : urls) {
            // Keeps only http and https URLs, each once, in first-seen order, and skips cached
            // ones; each check hashes the URL and touches the disk.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))
                    && !needed.contains(url) && !MaterialDownloader.cacheFile(url).isFile()) {
                needed.add(url);
            }
        }
        return needed;
    }
}
