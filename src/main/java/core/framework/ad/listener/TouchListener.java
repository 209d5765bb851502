package core.framework.ad.listener;

import android.view.View;

/**
 * Hears a tap on an ad widget, with where it went down and where it came up.
 */
public interface TouchListener {

    /**
     * Each call carries both the down point and the up point of one touch.
     */
    void onTouch(View view, int downX, int downY, int upX, int upY, boolean isAd);
}
