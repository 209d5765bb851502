package com.vivo.mobilead.unified.common.image;

import android.graphics.Bitmap;

/**
 * Hears the image of a URL once it is loaded: the bitmap, or null when it could not be had.
 */
public interface BitmapLoadCallback {

    void onBitmapLoaded(String url, Bitmap bitmap);
}
