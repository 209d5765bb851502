package image.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * One load of an image for a target: what to do with the image (complete) or without it (error). A cancelled
 * action does neither.
 */
abstract class ImageAction<T> {
    final ImageLoader loader;
    /**
     * Weak, so a pending load does not keep its view alive after the screen drops it.
     */
    final WeakReference<T> targetRef;
    final Transformation transformation;
    final int width;
    final int height;
    final int errorResId;
    final Drawable errorDrawable;
    /**
     * The cache key, shared by every load of the same URL at the same size.
     */
    final String key;
    final Object tag;
    final boolean noFade;
    /**
     * Set and read on the main thread; once it is true, neither complete nor error is called.
     */
    boolean cancelled;

    ImageAction(ImageLoader loader, T target, Transformation transformation, int width, int height, int errorResId,
                Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.loader = loader;
        this.targetRef = new WeakReference<>(target);
        this.transformation = transformation;
        this.width = width;
        this.height = height;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        this.tag = tag;
        this.noFade = noFade;
    }

    void cancel() {
        cancelled = true;
    }

    abstract void complete(Bitmap result, ImageLoader.LoadResult loadedFrom);

    abstract void error();
}
