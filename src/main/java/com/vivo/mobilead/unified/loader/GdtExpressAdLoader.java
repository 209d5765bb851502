/*
 * Loads one template feed ad through NativeExpressAD for the GDT source, and turns each SDK
 * callback into an AdResult for notifyResult plus an AdReporter event. load() checks its inputs,
 * builds the request and sends it. onADLoaded keeps the first view and renders it, and the render
 * callbacks then settle the outcome. onPrepare does nothing until onADLoaded has stored
 * expressView; after that it wraps the view in a NativeVideoView2 as containerView, which the
 * exposure, click and close callbacks hand to the listener.
 */
package com.vivo.mobilead.unified.loader;

import android.content.Context;
import android.text.TextUtils;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.base.view.video.NativeVideoView2;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.common.error.ErrorCodeMapper;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdBase;

import java.util.List;

/**
 *
 * 优量汇经典模板信息流
 *
 */
public class GdtExpressAdLoader extends ExpressAdBase {

    /**
     * Set only by onADLoaded from the first list entry, and null until then.
     */
    NativeExpressADView expressView;

    /**
     * Success is reported from onRenderSuccess, not onADLoaded, so the caller gets a result only
     * once the view has rendered, or failed to.
     */
    private NativeExpressAD.NativeExpressADListener expressListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError error) {
            // The caller's AdResult carries the SDK code after ErrorCodeMapper has converted it,
            // while the report keeps the raw SDK code and message.
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.GDT);
            result.setCode(ErrorCodeMapper.convertGdtCode(error.getErrorCode()));
            result.setMessage(error.getErrorMsg());
            result.setSuccess(false);
            notifyResult(result);
            AdReporter.reportLoadResult(labels.positionId, labels.requestId, "4", labels.token, 0, 1, 2, error.getErrorCode(), error.getErrorMsg(), AdConstants.AdSourceId.GDT);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Only the first view is used, matching loadAD(1). A null list, an empty list or a
            // null first entry all end in the fixed 402116 failure.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                expressView = list.get(0);
                // No result is sent yet; it waits for one of the render callbacks.
                expressView.render();
            } else {
                AdResult result = new AdResult();
                result.setSourceId(AdConstants.AdSourceId.GDT);
                result.setCode(402116);
                result.setMessage("暂无广告，请重试");
                result.setSuccess(false);
                notifyResult(result);
                AdReporter.reportLoadResult(labels.positionId, labels.requestId, "4", labels.token, 0, 1, 2, 402116, "暂无广告，请重试", AdConstants.AdSourceId.GDT);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // Fails as a load without a usable view does.
            onADLoaded(null);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.GDT);
            result.setSuccess(true);
            notifyResult(result);
            // Across these callbacks the seventh report argument is 1 on success, with -10000 and
            // an empty message, and 2 on failure, with the SDK code or the fixed code.
            AdReporter.reportLoadResult(labels.positionId, labels.requestId, "4", labels.token, 0, 1, 1, -10000, "", AdConstants.AdSourceId.GDT);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // containerView is passed as it stands, so it is null if onPrepare has not run.
            if (listener != null) {
                listener.onAdShown(containerView);
            }
            // The show is reported even when no listener is set; clicks are handled the same way
            // below.
            AdReporter.reportShow("4", String.valueOf(AdConstants.AdSourceId.GDT), labels.token, labels.requestId, labels.positionId, 0);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (listener != null) {
                listener.onAdClicked(containerView);
            }
            AdReporter.reportClick("4", String.valueOf(AdConstants.AdSourceId.GDT), labels.token, labels.requestId, labels.positionId, 0);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            if (listener != null) {
                listener.onAdClosed(containerView);
            }
        }

        // These three callbacks exist only because the listener interface declares them; the
        // events are neither forwarded nor reported.
        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }
    };


    public GdtExpressAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void load() {
        // Bad input fails at once with 402116 and returns before any SDK call. Unlike the callback
        // failures, nothing is sent to AdReporter.
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPosId())) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.GDT);
            result.setCode(402116);
            result.setMessage("暂无广告，请重试");
            result.setSuccess(false);
            notifyResult(result);
            return;
        }

        // Full width with automatic height is the default. When getTimeoutMillis() and
        // getRetryCount() are both positive they become the width and height, so 300 and 200 give
        // ADSize(300, 200), while 300 and 0 keep the default.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (adParams.getRetryCount() > 0 && adParams.getTimeoutMillis() > 0) {
            adSize = new ADSize(adParams.getTimeoutMillis(), adParams.getRetryCount());
        }

        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, adParams.getPosId(), expressListener);
        VideoOption.Builder builder = new VideoOption.Builder();
        // getTemplateType() is passed directly as the auto-play policy; video starts muted and the
        // user can control it.
        builder.setEnableUserControl(true).setAutoPlayPolicy(adParams.getTemplateType()).setAutoPlayMuted(true);
        nativeExpressAD.setVideoOption(builder.build());
        // Asks for a single ad; the request is reported once loadAD returns.
        nativeExpressAD.loadAD(1);
        AdReporter.reportRequest(labels.positionId, labels.requestId, "4", 1, 0, 1, AdConstants.AdSourceId.GDT, 1);
    }

    @Override
    protected void onPrepare() {
        // With no stored view, containerView is left as it was.
        if (expressView != null) {
            containerView = new NativeVideoView2(context, expressView, labels.token, labels.requestId, labels.positionId);
        }
    }
}
