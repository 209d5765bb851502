/*
 * Implements ImageCache as a cache that keeps nothing. put drops the bitmap, get always returns
 * null, and size and maxSize are both 0.
 */
package image.cache;

import android.graphics.Bitmap;

final class EmptyImageCache implements ImageCache {

    @Override
    public int maxSize() {
        return 0;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        // Empty.
    }

    @Override
    public Bitmap get(String key) {
        return null;
    }

    @Override
    public int size() {
        return 0;
    }
}
