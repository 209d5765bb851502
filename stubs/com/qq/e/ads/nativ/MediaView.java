/*
 * Stand-in for the GDT ad SDK's video view (outside code, not shipped here): a plain frame.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
