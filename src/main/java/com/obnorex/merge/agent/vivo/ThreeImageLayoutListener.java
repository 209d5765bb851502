/*
 * Sizes a row of three equal image views once the ad container is laid out, then loads the ad's
 * first three image URLs into them. Its fields are filled by whoever registers it as a global
 * layout listener on the container. It removes itself on the first call, so the sizing runs once.
 */
package com.obnorex.merge.agent.vivo;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import image.cache.ImageLoader;
import image.cache.ImageRequest;
import mobile.ads.api.nativead.AdItem;

import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

class ThreeImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    LinearLayout imageRow;
    ImageView firstImage, secondImage, thirdImage;
    VivoNativeAdContainer container;
    AdItem ad;

    @Override
    public void onGlobalLayout() {
        // Removes itself first so that later layout passes do not resize or reload the images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // 获取原始素材的宽高
        int[] pictureSize = ad.getPictureSize();
        int pictureWidth = pictureSize[0];
        int pictureHeight = pictureSize[1];
        // 三张素材平分一行宽度（扣除2dp间隔）
        int imageViewWidth = (imageRow.getMeasuredWidth() - CacheVivoNativeSelfUtil.dimensionToPx(SdkInfo.getContext(), 2)) / 3;
        // 等比缩放后，得到ImageView高
        int imageViewHeight = Math.round((imageViewWidth / (float) pictureWidth) * pictureHeight);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) firstImage.getLayoutParams();
        layoutParams1.width = imageViewWidth;
        layoutParams1.height = imageViewHeight;
        firstImage.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) secondImage.getLayoutParams();
        layoutParams2.width = imageViewWidth;
        layoutParams2.height = imageViewHeight;
        secondImage.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) thirdImage.getLayoutParams();
        layoutParams3.width = imageViewWidth;
        layoutParams3.height = imageViewHeight;
        thirdImage.setLayoutParams(layoutParams3);
        // Reads indices 0 to 2, so the ad must supply at least three image URLs.
        ImageRequest request = ImageLoader.get(SdkInfo.getContext()).load(ad.getImgUrl().get(0));
        request.fit();
        request.into(firstImage);
        request = ImageLoader.get(SdkInfo.getContext()).load(ad.getImgUrl().get(1));
        request.fit();
        request.into(secondImage);
        request = ImageLoader.get(SdkInfo.getContext()).load(ad.getImgUrl().get(2));
        request.fit();
        request.into(thirdImage);
    }
}
