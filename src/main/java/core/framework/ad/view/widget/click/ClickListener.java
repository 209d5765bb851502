package core.framework.ad.view.widget.click;

import android.view.View;

/**
 * Hears a click on an ad's view, with where the touch went down and came up.
 */
public interface ClickListener {

    /**
     * Gets the touch's down and up points along with the clicked view.
     */
    void onClick(View view, int downX, int downY, int upX, int upY);
}
