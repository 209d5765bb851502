package app.ads.base.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Ids for views made in code, and the mute mark laid over an image-and-text video.
 */
public class ViewIdUtils {

    public static int generateId() {
        // The platform hands out ids that do not clash with resource ids, so views made in code
        // can be found by id.
        return View.generateViewId();
    }

    /** The mute mark: the muted-sound icon, for a listener to toggle the sound. */
    public static View createOverlay(Context context) {
        ImageView overlay = new ImageView(context);
        // If the asset cannot be read, the icon is null and the mark shows nothing.
        overlay.setImageBitmap(BitmapUtils.getAssetBitmap(context, "vivo_module_afk_ctrl_mute.png"));
        overlay.setId(generateId());
        return overlay;
    }
}
