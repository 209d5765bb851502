package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.view.View;

import ad.click.button.AdButtonText;
import ad.load.model.AdData;

/**
 * An express ad of layout 1: its title over one large image.
 */
public class SingleImageAdView extends BaseAdView {

    public SingleImageAdView(Context context) {
        super(context);
    }

    @Override
    protected View render(AdData adData) {
        // The body is just the image layout; an empty title leaves only the image.
        return new ImageAdLayout(getContext(), AdButtonText.getAdTitle(adData), AdButtonText.getFirstImage(adData),
                adData.getDimensions());
    }
}
