package com.vivo.mobilead.unified.core.listener;

/**
 * Hears that an ad view has come on screen.
 */
public interface ExposureListener {

    /**
     * Called when the ad view has come on screen; nothing is passed with it.
     */
    void onExposure();
}
