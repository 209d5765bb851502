package com.obnorex.merge.agent.vivo;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import c.e.a.C;
import c.e.a.J;
import c.f.a.h.b_2;

import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

/**
 * Sizes three image views side by side in one row from the row's measured width and loads the
 * first three image URLs into them. All the fields must be set before the listener is attached.
 */
class ThreeImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    LinearLayout imageRow;
    ImageView firstImage, secondImage, thirdImage;
    VivoNativeAdContainer container;
    b_2 ad;

    @Override
    public void onGlobalLayout() {
        // Removes itself first so the resize and the image loads run only on the first layout
        // pass.
        if (Build.VERSION.SDK_INT >= 16) {
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // 获取原始素材的宽高
        int[] width_high = ad.b();
        int t1 = width_high[0];
        int t2 = width_high[1];
        // 三张素材平分一行宽度（扣除2dp间隔）
        int imageViewWidth = (imageRow.getMeasuredWidth() - CacheVivoNativeSelfUtil.dimensionToPx(SdkInfo.getContext(), 2)) / 3;
        // 等比缩放后，得到ImageView高
        int imageViewHeight = Math.round((imageViewWidth / (float) t1) * t2);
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
        // Expects at least three image URLs; fewer than three throws IndexOutOfBoundsException.
        J request = C.a(SdkInfo.getContext()).a((String) ad.getImgUrl().get(0));
        request.a();
        request.a(firstImage);
        request = C.a(SdkInfo.getContext()).a((String) ad.getImgUrl().get(1));
        request.a();
        request.a(secondImage);
        request = C.a(SdkInfo.getContext()).a((String) ad.getImgUrl().get(2));
        request.a();
        request.a(thirdImage);
    }
}
