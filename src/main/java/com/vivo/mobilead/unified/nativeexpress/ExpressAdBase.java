/*
 * Base class for the per-source sub-loaders in the auction. notifyAdLoaded runs the onPrepare hook
 * and then hands containerView to the listener.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;

import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.core.BaseLoader;

public abstract class ExpressAdBase extends BaseLoader<AdEventListener>{

    public ExpressAdContainer containerView;

    public ExpressAdBase(Context context, AdParams adParams){
        super(context, adParams);
    }

    protected void onPrepare() {
    }

    public void notifyAdLoaded(){
        onPrepare();
        if(listener!=null){
            // The listener is told nothing unless containerView was set before this call.
            if(containerView!=null) {
                listener.onAdLoaded(containerView);
            }
        }
    }

}
