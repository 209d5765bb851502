package app.ads.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the SDK's images.
 */
public class BitmapUtils {

    /** The image of an asset, or null when it cannot be read. */
    public static Bitmap getAssetBitmap(Context context, String name) {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing asset gives null, and the caller's image then shows nothing.
            return null;
        }
    }
}
