package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import ad.click.button.Logger;

/**
 * Puts a loaded image in its view, fading it in unless it came from memory or fading is off.
 */
final class Displayer {

    static void display(ImageView target, Context context, Bitmap bitmap, ImageLoader.LoadResult loadedFrom,
                        boolean noFade, boolean debugging) {
        // The new image goes in before any fade, so the view never shows its previous image during
        // the animation.
        target.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        // A memory hit appears at once; DISK and NETWORK loads fade in from transparent over 200
        // ms.
        if (!noFade && loadedFrom != ImageLoader.LoadResult.MEMORY) {
            target.setAlpha(0f);
            target.animate().alpha(1f).setDuration(200);
        }
        if (debugging) {
            Logger.debug("ImageLoader", "image from " + loadedFrom);
        }
    }
}
