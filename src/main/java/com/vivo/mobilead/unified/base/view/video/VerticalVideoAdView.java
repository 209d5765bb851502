package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;

/**
 * An express ad of layout 7: its title over its video, upright (9:16, at most half the screen high).
 */
public class VerticalVideoAdView extends VideoAdView {

    public VerticalVideoAdView(Context context) {
        super(context);
    }

    @Override
    protected float heightRatio() {
        // Upright height is 16/9 of the width, e.g. 1920 for 1080, before BaseVideoView caps it at
        // half the screen.
        return 16f / 9;
    }
}
