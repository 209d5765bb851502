package com.vivo.mobilead.unified.base.view.event;

import android.view.View;

/**
 * Hears where an ad view stands (share shown, time on screen) and each touch on it.
 */
public interface ViewEventListener {

    void onPosition(double rate, double time);

    void onTouch(int state, double duration, View view, int x, int y, int areaId, int buttonCode);
}
