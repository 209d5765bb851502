package core.sdk.common.util;

import android.graphics.Bitmap;

/**
 * Blurs a picture (shrinks it to an eighth and scales it back, so its details smear), for a background.
 */
public class BlurUtils {

    public interface Callback {

        void onError();

        void onBlurred(Bitmap bitmap);
    }

    /**
     * The callback must be non-null; exactly one of its methods is called, on the calling thread.
     */
    public static void blur(Bitmap source, Callback callback) {
        if (source == null || source.isRecycled()) {
            callback.onError();
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // A 100x60 picture shrinks to 12x7 and scales back to 100x60; max(1, …) keeps pictures
        // narrower than 8 pixels from reaching 0.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / 8), Math.max(1, height / 8), true);
        callback.onBlurred(Bitmap.createScaledBitmap(small, width, height, true));
    }
}
