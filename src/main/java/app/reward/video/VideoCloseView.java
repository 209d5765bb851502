package app.reward.video;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The seconds of video left and, once the video may be closed, the close mark "×"; it takes clicks only then. The
 * reward video and the video interstitial use it.
 */
public class VideoCloseView extends TextView {
    private int length;
    private boolean showClose;

    public VideoCloseView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        // Half-transparent black (alpha 0x80) keeps the white text readable over the video.
        setBackgroundColor(0x80000000);
        setPadding(24, 8, 24, 8);
        setShowCloseButton(false);
    }

    /** Whether the video may be closed now; only then does the view take clicks. */
    public void setShowCloseButton(boolean show) {
        showClose = show;
        setEnabled(show);
        update();
    }

    void setOnCloseClickListener(OnClickListener listener) {
        // The click is checked again here, besides setEnabled, so a tap never closes while the
        // close mark is hidden.
        setOnClickListener(v -> {
            if (showClose) {
                listener.onClick(v);
            }
        });
    }

    /** The whole seconds of video left. */
    public void setVideoLength(int seconds) {
        // Negative seconds count as 0, and 0 hides the seconds.
        length = Math.max(0, seconds);
        update();
    }

    int getCurrentLength() {
        return length;
    }

    private void update() {
        String left = length > 0 ? length + "s" : "";
        // For example: 5 left and closable gives "5s | ×", 0 left and closable gives "×", and 5
        // left and not closable gives "5s".
        setText(showClose ? (left.isEmpty() ? "×" : left + " | ×") : left);
    }
}
