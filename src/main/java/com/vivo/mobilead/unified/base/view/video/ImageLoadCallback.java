/*
 * Sets a loaded bitmap on the cover image of the video view reached through its listener; a null
 * bitmap is ignored, leaving the current cover unchanged.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.common.image.BitmapLoadCallback;

/**
 * 图片加载返回Callback
 */
class ImageLoadCallback implements BitmapLoadCallback {
    final ImageResourceLoadListener owner;

    ImageLoadCallback(ImageResourceLoadListener listener) {
        owner = listener;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (bitmap != null) {
            owner.owner.coverImage.setImageBitmap(bitmap);
        }
    }
}
