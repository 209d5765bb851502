package sdk.ads.engine.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.splash.AppContextSource;

/**
 * Downloads an ad's material into the material cache (the app's cache folder), where later shows find it.
 */
public class MaterialDownloader {
    private final MaterialRequest request;

    public MaterialDownloader(MaterialRequest request) {
        this.request = request;
    }

    /** Downloads, trying up to attempts times; a material already cached is not fetched again. */
    public File download(int attempts) throws MaterialException {
        // A cached file returns at once, without network and without using an attempt.
        if (request.file.isFile()) {
            return request.file;
        }
        String reason = "no attempt";
        // attempts below 1 still makes one try.
        for (int i = 0; i < Math.max(1, attempts); i++) {
            try {
                fetch();
                return request.file;
            } catch (Exception e) {
                // Only the last failure's message reaches the exception; a null message shows as
                // "null".
                reason = String.valueOf(e.getMessage());
            }
        }
        // Code 40214, with the last reason appended to the message.
        throw new MaterialException(40214, "下载广告素材失败，请检查网络是否良好，是否具有文件存储权限: " + reason);
    }

    private void fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        // Allows up to 5 s to connect and 10 s between reads.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        // Writes to a temp file in the same folder, so a half-written material never appears under
        // its cache name, which readers take as complete, and the rename stays within one file
        // system.
        File part = File.createTempFile(request.file.getName(), ".part", request.file.getParentFile());
        try {
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // another download of the same material may have stored it first
            if (!part.renameTo(request.file) && !request.file.isFile()) {
                throw new java.io.IOException("cannot store " + request.file);
            }
        } finally {
            connection.disconnect();
            // After a successful rename the part file no longer exists; after a failure this
            // removes the partial download.
            part.delete();
        }
    }

    /** The cache's file of a material URL (it exists once downloaded). */
    public static File cacheFile(String url) {
        // Without an app context, files go under java.io.tmpdir.
        Context context = AppContextSource.getInstance().getContext();
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getCacheDir(),
                "material");
        // Runs on every call; an existing folder is fine, and the result is ignored.
        dir.mkdirs();
        try {
            StringBuilder name = new StringBuilder();
            // The URL's MD5 as 32 hex digits; %02x writes each byte as two digits, -1 as "ff".
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            // Used only if MD5 is unavailable; distinct URLs may then share a name.
            return new File(dir, String.valueOf(url.hashCode()));
        }
    }

    /** The image of a URL, from the cache or downloaded into it; null when it cannot be had. Off the main thread. */
    public static Bitmap loadBitmap(String url) {
        try {
            // One attempt; it blocks while downloading.
            File file = new MaterialDownloader(new MaterialRequest(url, null)).download(1);
            // decodeFile gives null for a file that is not an image.
            return BitmapFactory.decodeFile(file.getPath());
        } catch (MaterialException e) {
            return null;
        }
    }
}
