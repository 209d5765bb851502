package com.vivo.mobilead.unified.base.callback;

import android.view.View;

/**
 * Hears a touch on a view end, with where it came up.
 */
public interface TouchUpListener {

    /**
     * upX and upY are where the touch came up.
     */
    void onTouchUp(View view, int upX, int upY);
}
