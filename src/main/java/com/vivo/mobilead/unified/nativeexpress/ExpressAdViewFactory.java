/*
 * Builds the view for one ad and reports failures through the view-created callback. The view
 * class follows the ad's layout type. Every listener is attached, then the data is bound. Null
 * data, or an exception from bind, makes the callback receive null, which ExpressViewListener
 * turns into error 402126. This method itself reports only those failures.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.base.view.event.ViewEventListener;
import com.vivo.mobilead.unified.base.view.video.BaseAdView;
import com.vivo.mobilead.unified.base.view.video.DefaultAdView;
import com.vivo.mobilead.unified.base.view.video.ExpressAdView;
import com.vivo.mobilead.unified.base.view.video.GroupImageAdView;
import com.vivo.mobilead.unified.base.view.video.InteractionAdView;
import com.vivo.mobilead.unified.base.view.video.SingleImageAdView;
import com.vivo.mobilead.unified.base.view.video.ThreeImageAdView;
import com.vivo.mobilead.unified.base.view.video.VerticalVideoAdView;
import com.vivo.mobilead.unified.base.view.video.VideoAdView;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.core.listener.ExposureListener;

import ad.load.model.AdData;
import core.ad.base.view.BaseTouchListener;

public class ExpressAdViewFactory {

    public static void buildView(Context context, AdData adData, AdParams adParams, View.OnClickListener clickListener, BaseTouchListener touchListener, ExposureListener showListener, ExpressAdView.Callback viewCreatedListener, ViewEventListener viewListener) {
        // Null data skips view creation; if the callback is also null, nothing happens at all.
        if (adData == null) {
            if (viewCreatedListener != null) {
                viewCreatedListener.onViewReady(null);
            }
        } else {
            BaseAdView adView;
            // pick the view by the layout type of the ad
            switch (adData.getLayoutType()) {
                case 1: {
                    adView = new SingleImageAdView(context);
                    break;
                }
                case 2: {
                    adView = new GroupImageAdView(context);
                    break;
                }
                case 3: {
                    adView = new ThreeImageAdView(context);
                    break;
                }
                case 4: {
                    adView = new VideoAdView(context);
                    break;
                }
                case 6: {
                    adView = new InteractionAdView(context);
                    break;
                }
                case 7: {
                    adView = new VerticalVideoAdView(context);
                    break;
                }
                // Any other type, such as 5 or 0, gets the default view; for example, layout type
                // 5 builds a DefaultAdView.
                default: {
                    adView = new DefaultAdView(context);
                }
            }

            // All listeners are attached before bind, so they are already in place while the data
            // is bound.
            adView.setup(clickListener, touchListener, showListener, viewListener, viewCreatedListener);

            try {
                adView.bind(adData, adParams);
            } catch (Exception e) {
                // A failed bind drops the half-built view and reports null instead of throwing to
                // the caller.
                if (viewCreatedListener != null) {
                    viewCreatedListener.onViewReady(null);
                }
            }
        }
    }

}
