package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import ad.click.button.AdButtonText;
import ad.load.model.AdData;
import core.ad.base.widget.RoundImageView;
import core.ad.common.image.ImageCache;

/**
 * An express ad of layout 3: its title over three of its images in a row; an image that cannot be loaded leaves the
 * row, and the others share its room.
 */
public class ThreeImageAdView extends BaseAdView {

    public ThreeImageAdView(Context context) {
        super(context);
    }

    @Override
    protected View render(AdData adData) {
        LinearLayout body = ImageAdLayout.column(getContext(), AdButtonText.getAdTitle(adData));
        List<String> images = adData.getImageInfo().getImageList();
        // Each cell is a third of the screen width, and rows are two thirds of that high. E.g.
        // 1080 px gives 360-wide cells in 240 px rows.
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        int margin = (int) (2 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        // Shows min(image count, maxImages): three here, all of them in a subclass that lifts the
        // cap.
        for (int i = 0; i < Math.min(images.size(), maxImages()); i++) {
            // A new row starts at images 0, 3, 6 and so on, so row is never null when used.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                body.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 2 / 3));
            }
            // The corner radius is 3 × margin, i.e. 6 dp.
            RoundImageView image = new RoundImageView(getContext(), 3 * margin);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 shares the row equally, so when one image leaves, the others
            // widen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(image, params);
            String url = images.get(i);
            // The row holds no video, so no video view goes with the image's callback.
            ImageCache.getInstance().loadBitmap(url, ImageCache.getInstance().getTargetSize(url, width, 0),
                    new BitmapRemoveCallback(null, row, image));
        }
        return body;
    }

    /** How many of the ad's images it shows, three in a row. */
    protected int maxImages() {
        return 3;
    }
}
