package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ad.click.button.AdButtonText;
import ad.load.model.AdData;

/**
 * An express ad of layout 6: its image, with a band at the bottom that holds its message and its button; a touch on
 * the button is the ad's click on its button.
 */
public class InteractionAdView extends BaseAdView {

    public InteractionAdView(Context context) {
        super(context);
    }

    @Override
    protected View render(AdData adData) {
        // The title is null, so the layout holds no title view, only the image frame.
        ImageAdLayout layout = new ImageAdLayout(getContext(), null, AdButtonText.getFirstImage(adData),
                adData.getDimensions());
        LinearLayout band = new LinearLayout(getContext());
        band.setGravity(Gravity.CENTER_VERTICAL);
        band.setBackgroundColor(0x99000000);
        band.addView(ImageAdLayout.text(getContext(), adData.getMessage(), 14, Color.WHITE),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ActionButton button = new ActionButton(getContext(), adData);
        // The button's touches go to the ad's own touch listener, making them the ad's button
        // click.
        button.setOnTouchListener(touchListener);
        band.addView(button);
        // The band is added to the image frame after the image, so it lies over the image's bottom
        // edge.
        layout.container.addView(band, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return layout;
    }
}
