/*
 * A styled button whose clicks carry the screen and local coordinates of the touch release that
 * caused them. They are recorded in onTouchEvent and read by the click handler set in the
 * constructor.
 */
package app.reward.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import core.framework.ad.view.widget.click.ClickListener;

/**
 * A text button that tells its listener where the touch that clicked it came up (on the screen, in the button).
 */
class CloseTextView extends TextView {
    private ClickListener listener;
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    CloseTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#2F6FE4"));
        // With no listener set, the click is dropped.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v, rawX, rawY, x, y);
            }
        });
    }

    void setOnAWClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        // The point is stored before super, which raises the click on release, so the listener
        // gets this release's point. Other actions keep the last stored values.
        return super.onTouchEvent(event);
    }
}
