package com.vivo.mobilead.unified.common.listener;

/**
 * Hears a gesture on an ad's video: it starts, it is a primary or secondary click (down and up points), it ends.
 */
public interface VideoGestureListener {

    void onGestureStart();

    void onPrimaryClick(int downX, int downY, int upX, int upY);

    void onGestureEnd();

    void onSecondaryClick(int downX, int downY, int upX, int upY);
}
