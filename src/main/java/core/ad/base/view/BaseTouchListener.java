package core.ad.base.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns a touch on an ad view into one click: where it ended on the screen and in the view, as a share of the
 * view's size, and whether the finger moved (a swipe) between down and up.
 */
public abstract class BaseTouchListener implements View.OnTouchListener {
    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            // Taking the down makes sure the up comes to this listener.
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The platform's touch slop in pixels for this display.
            int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            // A move past the slop on either axis is a swipe: with slop 24, a 30px move in x
            // counts.
            boolean fromSwipe = Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
            // The share is 0 to 1 inside the view; a view of no size gives 0 rather than an
            // infinite or NaN share.
            onTouch(view, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY(),
                    view.getWidth() == 0 ? 0 : event.getX() / view.getWidth(),
                    view.getHeight() == 0 ? 0 : event.getY() / view.getHeight(), fromSwipe);
            return true;
        }
        // Moves and cancels are not consumed.
        return false;
    }

    public abstract void onTouch(View view, int clickX, int clickY, int interestX, int interestY, double pointX,
                                 double pointY, boolean fromSwipe);
}
