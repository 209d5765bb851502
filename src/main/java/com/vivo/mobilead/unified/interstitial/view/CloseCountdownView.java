package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The interstitial's close button: the seconds left of the video, then "×" once the ad may be closed; it takes
 * clicks only from then on.
 */
class CloseCountdownView extends TextView {
    private int seconds = -1;
    private boolean showClose;

    CloseCountdownView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setPadding(16, 8, 16, 8);
        setShowCloseButton(false);
    }

    /** Whether the ad may be closed now. */
    void setShowCloseButton(boolean show) {
        showClose = show;
        setEnabled(show);
        update();
    }

    /** The seconds of video left. */
    void setVideoLength(int seconds) {
        this.seconds = seconds;
        update();
    }

    private void update() {
        String left = seconds > 0 ? seconds + "s" : "";
        setText(showClose ? (left.isEmpty() ? "×" : left + " | ×") : left);
    }
}
