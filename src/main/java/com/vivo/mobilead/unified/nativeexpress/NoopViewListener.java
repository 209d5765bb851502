/*
 * Ignores the view's position and touch events; the ad passed to the constructor is not kept.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.view.View;

import com.vivo.mobilead.unified.base.view.event.ViewEventListener;

class NoopViewListener implements ViewEventListener {

    NoopViewListener(ExpressAdImpl ad) {}

    @Override
    public void onPosition(double rate, double time) {}
    @Override
    public void onTouch(int state, double duration, View view, int x, int y, int areaId, int buttonCode) {}
}
