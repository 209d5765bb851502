/*
 * Loads the OWN source feed ad by delegating to ExpressAdImpl. FeedbackListenerAdapter takes its
 * ad events and LoadResultAdapter takes its load result. load() fails at once with 40218 when
 * AppContextSource is not initialized or an input is missing. Otherwise it creates a new
 * ExpressAdImpl, registers the result callback and starts loading.
 */
package com.vivo.mobilead.unified.loader;

import android.content.Context;
import android.text.TextUtils;

import ad.click.button.constant.AdConstants;
import app.splash.AppContextSource;
import ad.click.button.AdResult;

import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.nativeexpress.AdEventListener;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdBase;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdImpl;

/**
 * 联盟信息流
 */

public class SelfRenderAdLoader extends ExpressAdBase {

    /**
     * Replaced on each valid load() call, so only the latest instance is held.
     */
    private ExpressAdImpl loader;

    private AdEventListener eventListener = new FeedbackListenerAdapter(this);

    public SelfRenderAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void load() {
        if (!AppContextSource.getInstance().isInitialized() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPosId())) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.OWN);
            result.setCode(40218);
            result.setMessage("没有广告，建议过一会儿重试");
            result.setSuccess(false);
            notifyResult(result);
        } else {
            loader = new ExpressAdImpl(context, adParams, eventListener);
            // The callback is set before loadAd, so a result delivered during loading still
            // reaches notifyResult.
            loader.setResultCallback(new LoadResultAdapter(this));
            loader.loadAd();
        }
    }
}
