package core.sdk.common.util.image.loader.callback;

import android.graphics.Bitmap;

/**
 * Hears an ad's image loaded (null when it cannot be had); subclasses take what they need.
 */
public class ImageLoadListener {

    /**
     * Does nothing here; subclasses override it to use the image.
     */
    public void onLoaded(String url, Bitmap bitmap) {
    }
}
