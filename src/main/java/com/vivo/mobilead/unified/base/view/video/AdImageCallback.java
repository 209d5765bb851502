/*
 * Bitmap-load listener for an image ad layout: a delivered bitmap is placed as a full-size,
 * center-cropped view behind the container's other children, and the layout is told loading
 * succeeded either way.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import core.ad.common.util.BitmapLoader;

/**
 * 图片加载回调
 */
class AdImageCallback implements BitmapLoader.BitmapLoadListener {
    final ImageAdLayout owner;

    AdImageCallback(ImageAdLayout layout) {
        owner = layout;
    }

    @Override
    public void onLoadComplete() {
        owner.notifyLoaded(true);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (owner.container != null) {
            ImageView imageView = new ImageView(owner.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
            // Index 0 puts the image at the bottom of the container's drawing order, so existing
            // children stay on top of it.
            owner.container.addView(imageView, 0, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
        }
        owner.notifyLoaded(true);
    }
}
