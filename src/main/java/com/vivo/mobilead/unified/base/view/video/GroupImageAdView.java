package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;

/**
 * An express ad of layout 2: its title over the group of all its images, three in a row.
 */
public class GroupImageAdView extends ThreeImageAdView {

    public GroupImageAdView(Context context) {
        super(context);
    }

    @Override
    protected int maxImages() {
        // No cap: every image shows, with a new row every three.
        return Integer.MAX_VALUE;
    }
}
