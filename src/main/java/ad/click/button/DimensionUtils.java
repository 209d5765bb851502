package ad.click.button;

import android.content.Context;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, so 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
