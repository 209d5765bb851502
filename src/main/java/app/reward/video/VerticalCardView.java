package app.reward.video;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The end card in portrait: icon, texts and button one below the other over the picture.
 */
class VerticalCardView extends CardView {

    VerticalCardView(Context context) {
        // Children stack vertically, and the picture is cropped to fill the card.
        super(context, LinearLayout.VERTICAL, ImageView.ScaleType.CENTER_CROP);
    }
}
