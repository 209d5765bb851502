package c.f.e.splash;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The strip under a splash ad (the app's icon and name, or the host's own view).
 */
public class BottomContainerLayout extends FrameLayout {

    public BottomContainerLayout(Context context) {
        // Empty until a strip is put in it.
        super(context);
    }
}
