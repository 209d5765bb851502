package app.reward.video;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The end card of an image ad: the whole picture shown, icon, texts and button below one another on it.
 */
class ImageCardView extends CardView {

    ImageCardView(Context context) {
        // FIT_CENTER shows the whole picture, leaving empty bands where the ratios differ.
        super(context, LinearLayout.VERTICAL, ImageView.ScaleType.FIT_CENTER);
    }
}
