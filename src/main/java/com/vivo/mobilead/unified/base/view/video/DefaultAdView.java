/*
 * Builds the default express ad body from an ImageAdLayout, slotting the ad's message, when it has
 * one, between the title and the image frame.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ad.click.button.AdButtonText;
import ad.load.model.AdData;

/**
 * An express ad of any other layout: its title, its message and its first image.
 */
public class DefaultAdView extends BaseAdView {

    public DefaultAdView(Context context) {
        super(context);
    }

    @Override
    protected View render(AdData adData) {
        ImageAdLayout layout = new ImageAdLayout(getContext(), AdButtonText.getAdTitle(adData),
                AdButtonText.getFirstImage(adData), adData.getDimensions());
        if (!TextUtils.isEmpty(adData.getMessage())) {
            // Inserting at the frame's index puts the message just above the image: with a title
            // the frame sits at index 1, so the message takes 1; without a title it takes 0.
            layout.addView(ImageAdLayout.text(getContext(), adData.getMessage(), 14, ImageAdLayout.TEXT_COLOR),
                    layout.indexOfChild(layout.container));
        }
        return layout;
    }
}
