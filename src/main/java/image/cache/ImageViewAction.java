/*
 * Applies the outcome of an image load to an ImageView held by the base ImageAction. A bitmap is
 * shown through Displayer, a failure shows the configured error image, and the optional callback
 * hears of either outcome. cancel drops the callback, so a later completion still updates the view
 * but notifies no one.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageViewAction extends ImageAction<ImageView> {
    ImageCallback callback;

    ImageViewAction(ImageLoader loader, ImageView imageView, Transformation transformation, int width, int height, int errorResId, Drawable errorDrawable, String key, Object tag,
                    ImageCallback callback, boolean noFade) {
        super(loader, imageView, transformation, width, height, errorResId, errorDrawable, key, tag, noFade);
        this.callback = callback;
    }

    @Override
    void cancel() {
        super.cancel();
        if (this.callback != null) {
            this.callback = null;
        }
    }

    @Override
    public void complete(Bitmap result, ImageLoader.LoadResult loadedFrom) {
        // A null bitmap breaks this method's contract and fails with an AssertionError that
        // includes this action's toString.
        if (result == null) {
            throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", this));
        }

        ImageView target = this.targetRef.get();
        // Once the target reference is empty, neither the view nor the callback is touched.
        if (target == null) {
            return;
        }

        Displayer.display(target, this.loader.context, result, loadedFrom, this.noFade, this.loader.debugEnabled);

        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void error() {
        ImageView target = this.targetRef.get();
        if (target == null) {
            return;
        }
        // A non-zero resource id wins over errorDrawable. With neither set, the view keeps its
        // current image but the callback still gets onError.
        if (this.errorResId != 0) {
            target.setImageResource(this.errorResId);
        } else if (this.errorDrawable != null) {
            target.setImageDrawable(this.errorDrawable);
        }

        if (this.callback != null) {
            this.callback.onError();
        }
    }
}
