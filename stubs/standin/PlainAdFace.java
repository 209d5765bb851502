/*
 * Not outside code: what the TT, GDT and KS ad stand-ins share, the plain face they show (a label naming the source
 * and position in the middle, a close mark at the top end) and the report of their first show.
 */
package standin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlainAdFace {
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private PlainAdFace() {
    }

    /** Adds the label and the close mark to the view; a click elsewhere on it is the ad's click. */
    public static void fill(FrameLayout view, int textColor, String label, View.OnClickListener onClose,
                            View.OnClickListener onClick) {
        view.addView(text(view, label, textColor), new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER));
        TextView close = text(view, "×", textColor);
        close.setOnClickListener(onClose);
        view.addView(close, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.END));
        view.setOnClickListener(onClick);
    }

    private static TextView text(View parent, String text, int color) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /** Runs shown once, when the view is first attached to a window. */
    public static void onFirstAttach(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
