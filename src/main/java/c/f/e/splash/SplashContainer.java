package c.f.e.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A splash layout: the area the ad goes in, and the strip under it (if any).
 */
public abstract class SplashContainer extends LinearLayout {

    public SplashContainer(Context context) {
        super(context);
    }

    /** The strip under the ad; null when the layout has none. */
    public abstract ViewGroup getBottomContainer();

    /**
     * The layout the ad's view goes in.
     */
    public abstract RelativeLayout getContainerView();
}
