package com.vivo.mobilead.unified.core;

import android.content.Context;

import com.vivo.mobilead.unified.common.AuctionManager;

import ad.click.button.AdResult;
import ad.click.button.ButtonLabels;
import ads.mobile.wrap.listener.ExtendCallback;

/**
 * One ad source's loader in an auction: loads with the params, tells the auction (or whoever set the callback) what
 * the source answered, and the app's listener what the ad does. labels carry the report ids: the token (material
 * url) the auction got, the request id and the position id.
 */
public abstract class BaseLoader<T> {
    public final Context context;
    public final AdParams adParams;
    public final ButtonLabels labels = new ButtonLabels();
    public T listener;
    private ExtendCallback callback;

    public BaseLoader(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    public void setPosId(String posId) {
        labels.positionId = posId;
    }

    public void setRequestId(String requestId) {
        labels.requestId = requestId;
    }

    public void setMaterialUrl(String materialUrl) {
        labels.token = materialUrl;
    }

    /** The auction hears this source's answer. */
    public void setRequester(AuctionManager requester) {
        // setRequester and setCallback write the same field, so whichever was called last hears
        // notifyResult.
        callback = requester;
    }

    /** Who hears this source's answer instead of the auction; null: nobody (the auction has settled). */
    public void setCallback(ExtendCallback callback) {
        this.callback = callback;
    }

    public void setListener(T listener) {
        this.listener = listener;
    }

    public void notifyResult(AdResult result) {
        // Read once into a local so the field being set to null between the check and the call
        // cannot reach onResult.
        ExtendCallback current = callback;
        if (current != null) {
            current.onResult(result);
        }
    }

    public abstract void load();
}
