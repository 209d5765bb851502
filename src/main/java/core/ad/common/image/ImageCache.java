package core.ad.common.image;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.common.image.BitmapLoadCallback;

import ad.click.button.ThreadUtils;
import sdk.ads.engine.download.MaterialDownloader;
import sdk.ads.engine.util.TaskExecutor;

/**
 * Loads the ads' images from the material cache (they are downloaded into it before an ad's view is built) off the
 * main thread, at the size the view needs, and hands them on on the main thread.
 */
public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /** The longer side, in pixels, that the image of url needs in a view of width x height; 0: as it is. */
    public int getTargetSize(String url, int width, int height) {
        // The url is not used; the longer side wins and a negative size gives 0, so 300 × 169
        // gives 300.
        return Math.max(0, Math.max(width, height));
    }

    /** Loads the image of url, scaled down to size (0: as it is); the callback hears it, or null, on the main thread. */
    public void loadBitmap(String url, int size, BitmapLoadCallback callback) {
        ThreadUtils.postIo(() -> {
            Bitmap bitmap = MaterialDownloader.loadBitmap(url);
            // Only scaled down, never up, keeping the ratio: 1200 × 800 at size 300 gives scale
            // 0.25, so 300 × 200.
            if (bitmap != null && size > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > size) {
                float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
                // At least 1 pixel, so a very thin image does not round to a zero side, which
                // createScaledBitmap rejects.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            Bitmap loaded = bitmap;
            // The callback gets the url too, so a caller can tell which load answered.
            TaskExecutor.getInstance().post(() -> callback.onBitmapLoaded(url, loaded));
        });
    }
}
