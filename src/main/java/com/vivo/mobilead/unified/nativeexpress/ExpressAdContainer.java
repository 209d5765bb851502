/*
 * A view group that holds one rendered ad view, sized by that view's own layout params. Price,
 * destroy and media listener calls pass through to the held view.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.BaseNativeAdLoader;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.base.view.video.ExpressAdView;
import com.vivo.mobilead.unified.core.listener.MediaListener;

public class ExpressAdContainer extends VivoNativeAdContainer implements BaseNativeAdLoader {

    private ExpressAdView adView;
    public MediaListener mediaListener;

    protected ExpressAdContainer(@NonNull Context context, ExpressAdView view) {
        super(context);

        adView = view;
        if(view!=null){
            addView(view,new FrameLayout.LayoutParams(view.getLayoutParams()));
        }
    }

    /**
     * Returns -3 when no view was given, instead of asking a view.
     */
    public int getPrice(){
        return adView==null ? -3:adView.getPrice();
    }

    public void destroy() {
        if(adView!=null) {
            adView.release();
        }
    }

    /**
     * The listener is kept in the public field even when there is no view to pass it to.
     */
    public void setMediaListener(MediaListener listener){
        this.mediaListener = listener;
        if(adView!=null){
            adView.setMediaListener(listener);
        }
    }
}
