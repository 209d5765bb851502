package core.ad.common.util;

import android.graphics.Bitmap;

import core.ad.common.image.ImageCache;

/**
 * Loads the image of an ad through the image cache for a listener that tells a loaded image from a load that ended
 * without one.
 */
public class BitmapLoader {

    /** Loads the image of url at size (see ImageCache); the listener hears on the main thread. */
    public static void load(String url, int size, BitmapLoadListener listener) {
        ImageCache.getInstance().loadBitmap(url, size, (loadedUrl, bitmap) -> {
            // A null image, whether missing or failed, goes to onLoadComplete; each load calls
            // exactly one of the two.
            if (bitmap != null) {
                listener.onBitmapReady(bitmap);
            } else {
                listener.onLoadComplete();
            }
        });
    }

    /** Hears the loaded image, or that the load ended without one. */
    public interface BitmapLoadListener {

        /**
         * Called only when the load ended without an image.
         */
        void onLoadComplete();

        void onBitmapReady(Bitmap bitmap);
    }
}
