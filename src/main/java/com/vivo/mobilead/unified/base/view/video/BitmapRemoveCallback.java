/*
 * Fills a rounded image view once its bitmap arrives, or removes the view from its linear layout
 * when loading yields no bitmap, so no empty slot remains.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.common.image.BitmapLoadCallback;
import core.ad.base.widget.RoundImageView;

/**
 * 广告元素加载成功后 加载图片元素
 * <p>
 * 图片为null时从容器中移除该图片控件
 */
class BitmapRemoveCallback implements BitmapLoadCallback {
    final LinearLayout container;
    final RoundImageView imageView;

    BitmapRemoveCallback(BaseVideoView videoView, LinearLayout layout, RoundImageView imageView) {
        this.container = layout;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // A null bitmap means the load produced nothing; removing the view lets the layout close
        // up the gap.
        if (bitmap == null) {
            this.container.removeView(this.imageView);
        } else {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
