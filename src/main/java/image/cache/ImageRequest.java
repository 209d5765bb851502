package image.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One image URL to show in a view, at its own size, at a given size, or fitted to the view (which waits until the
 * view is laid out).
 */
public class ImageRequest {
    private final ImageLoader loader;
    private final String url;
    private boolean fit;
    private int width;
    private int height;

    ImageRequest(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /** Scales the image to the view's size. */
    public ImageRequest fit() {
        fit = true;
        return this;
    }

    ImageRequest unfit() {
        fit = false;
        return this;
    }

    ImageRequest resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(ImageView target) {
        into(target, null);
    }

    public void into(ImageView target, ImageCallback callback) {
        // Drops the view's older request first, so images arriving out of order cannot overwrite a
        // newer one.
        loader.cancel(target);
        if (fit) {
            // A view that is not laid out has no size to fit; the request waits, and a later
            // into() can still cancel it.
            if (target.getWidth() <= 0 || target.getHeight() <= 0) {
                loader.defer(target, new PreDrawRequest(this, target, callback));
                return;
            }
            // Fitting replaces any earlier resize with the view's size.
            resize(target.getWidth(), target.getHeight());
        }
        // A 300x200 fit of URL u gives the key "u\n300x200", and an unsized load gives "u\n0x0",
        // so each size is cached separately.
        String key = url + "\n" + width + "x" + height;
        Bitmap cached = loader.cache.get(key);
        if (cached != null) {
            // A memory hit shows synchronously and without fade, and nothing is submitted.
            Displayer.display(target, loader.context, cached, ImageLoader.LoadResult.MEMORY, false,
                    loader.debugEnabled);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        loader.submit(target, new ImageViewAction(loader, target, null, width, height, 0, null, key, null, callback,
                false), url);
    }
}
