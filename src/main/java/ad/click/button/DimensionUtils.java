package ad.click.button;

import android.content.Context;

/**
 * Turns dp into pixels of the context's screen.
 */
public class DimensionUtils {

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
