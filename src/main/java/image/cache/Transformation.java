package image.cache;

import android.graphics.Bitmap;

/**
 * Changes a loaded image before it is cached and shown.
 */
public interface Transformation {

    /**
     * Runs off the main thread after any resize; its result is what gets cached.
     */
    Bitmap transform(Bitmap source);
}
