/*
 * Common base for each banner adapter: passes the params' position id to BaseAdWrap, requires a
 * view, and leaves showAd empty for sources that have nothing to do when selected.
 */
package ad.banner.adapter;

import android.app.Activity;
import android.view.View;

import ads.mobile.wrap.BaseAdWrap;
import ads.mobile.wrap.listener.AdListener;

public abstract class BannerAdBase extends BaseAdWrap {

    public BannerAdBase(Activity activity, BannerParams params, AdListener listener) {
        super(activity, params.getPositionId(), listener);
    }

    public abstract View getView();

    public void showAd() {
    }
}
