package image.cache;

import android.graphics.Bitmap;

/** A cache for storing images. */
public interface ImageCache {
    /** Retrieve an image for the specified {@code key} or {@code null}. */
    Bitmap get(String key);

    /** Store an image in the cache for the specified {@code key}. */
    void put(String key, Bitmap bitmap);

    /** Returns the current size of the cache. */
    int size();

    /** Returns the maximum size that the cache can hold. */
    int maxSize();

    /** A cache which does not store any values. */
    ImageCache EMPTY = new EmptyImageCache();
}
