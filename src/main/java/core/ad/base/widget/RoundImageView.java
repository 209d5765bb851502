package core.ad.base.widget;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image view whose corners are rounded by the given radius, in pixels.
 */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context, float radius) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read with the view's current size, so the corners follow a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow and the corners would stay
        // square.
        setClipToOutline(true);
    }
}
