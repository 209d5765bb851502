package com.vivo.mobilead.unified.base.view.video;

import android.view.View;

import com.vivo.mobilead.unified.nativeexpress.KsNativeAdWrapper;
import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;

/**
 * 点击广告区域时上报点击
 */
class AdClickReporter implements View.OnClickListener {
    final BaseVideoView owner;

    AdClickReporter(BaseVideoView videoView) {
        owner = videoView;
    }

    @Override
    public void onClick(View view) {
        // Notifies the wrapper first, then sends the click report with the own source id as a string.
        KsNativeAdWrapper.getInstance().onAdClick(owner);
        AdReporter.reportClick(owner.adId, owner.sourceId, AdConstants.AdSourceId.OWN + "", owner.requestId);
    }
}
