package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.nativeexpress.ExpressAdContainer;

/**
 * Container of a KS feed ad's view; destroy takes the view out.
 */
public class TtFeedAdWrapper extends ExpressAdContainer {
    private final View feedView;

    public TtFeedAdWrapper(Context context, View feedView) {
        super(context, null);
        this.feedView = feedView;
        if (feedView != null) {
            addView(feedView);
        }
    }

    @Override
    public void destroy() {
        // The view only leaves this container; nothing else is released.
        removeView(feedView);
    }
}
