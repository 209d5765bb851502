/*
 * Postpones an image request until its ImageView has been laid out. The constructor registers a
 * pre-draw listener. The first pre-draw with a positive width and height removes the listener and
 * reruns the request sized to the view. The view is held weakly, and cancel drops the callback and
 * unregisters only while the view and its observer still exist.
 */
package image.cache;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class PreDrawRequest implements ViewTreeObserver.OnPreDrawListener {
    final WeakReference<ImageView> target;
    final ImageRequest request;
    ImageCallback callback;

    PreDrawRequest(ImageRequest request, ImageView target, ImageCallback callback) {
        this.request = request;
        this.target = new WeakReference<ImageView>(target);
        this.callback = callback;
        target.getViewTreeObserver().addOnPreDrawListener(this);
    }

    void cancel() {
        callback = null;
        ImageView target = this.target.get();
        if (target == null) {
            return;
        }
        ViewTreeObserver vto = target.getViewTreeObserver();
        if (!vto.isAlive()) {
            return;
        }
        vto.removeOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        ImageView target = this.target.get();
        if (target == null) {
            return true;
        }
        ViewTreeObserver vto = target.getViewTreeObserver();
        if (!vto.isAlive()) {
            return true;
        }

        int width = target.getWidth();
        int height = target.getHeight();

        // A zero or negative size means layout has not finished, so the listener stays registered
        // and tries again on a later frame.
        if (width <= 0 || height <= 0) {
            return true;
        }

        // The listener is removed before into, so the request is started only once even if more
        // frames follow.
        vto.removeOnPreDrawListener(this);

        this.request.unfit();
        this.request.resize(width, height);
        this.request.into(target, this.callback);

        // Returning true in every branch lets the current frame draw.
        return true;
    }
}
