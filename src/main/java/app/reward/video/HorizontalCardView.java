package app.reward.video;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The end card in landscape: icon, texts and button side by side over the picture.
 */
class HorizontalCardView extends CardView {

    HorizontalCardView(Context context) {
        // CENTER_CROP fills the card with the picture, cutting its edges where the ratios differ.
        super(context, LinearLayout.HORIZONTAL, ImageView.ScaleType.CENTER_CROP);
    }
}
