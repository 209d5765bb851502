package sdk.ads.engine.download;

import java.io.File;

/**
 * One material (image, video) to download into the material cache: its URL and the file it goes to (null: the
 * cache's file for the URL).
 */
public class MaterialRequest {
    final String url;
    final File file;

    public MaterialRequest(String url, File file) {
        this.url = url;
        // A null file maps to the URL's cache file, so every such request for one URL shares it.
        this.file = file == null ? MaterialDownloader.cacheFile(url) : file;
    }
}
