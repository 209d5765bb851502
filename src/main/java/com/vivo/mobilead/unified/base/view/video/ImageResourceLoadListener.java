/*
 * Once the ad's resources have loaded, asks the image cache for a target size matching the video
 * view's layout width and height, then loads the cover bitmap at that size and hands it to
 * ImageLoadCallback.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.view.ViewGroup;

import ad.load.model.AdError;
import core.ad.common.callback.LoadCallback;
import core.ad.common.image.ImageCache;

/**
 * 封面图请求和加载Listener (元素已加载, 正式加载图片)
 */
class ImageResourceLoadListener implements LoadCallback {
    final BaseVideoView owner;
    final String imageUrl;

    ImageResourceLoadListener(BaseVideoView videoView, String url) {
        owner = videoView;
        imageUrl = url;
    }

    /**
     * Failure is ignored, so the cover image keeps whatever it already shows.
     */
    @Override
    public void onFailed(AdError adError) {
    }

    @Override
    public void onSuccess() {
        ViewGroup.LayoutParams params = owner.getLayoutParams();
        int optimalSize = ImageCache.getInstance().getTargetSize(
                this.imageUrl,
                params.width,
                params.height
        );
        ImageCache.getInstance().loadBitmap(this.imageUrl, optimalSize, new ImageLoadCallback(this));
    }
}
