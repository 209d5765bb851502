package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.common.AdError2;

/**
 * What the app hears of its interstitial ad (a_2), on the main thread: ready to show, failed, shown, clicked,
 * closed.
 */
public interface b_2 {

    /** The ad and its material are loaded: it can be shown. */
    void a();

    /** The ad could not be loaded. */
    void a(AdError2 error);

    void onAdShow();

    /** The player clicked the ad. */
    void b();

    void onAdClose();
}
