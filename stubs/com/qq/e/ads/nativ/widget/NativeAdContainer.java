/*
 * Stand-in for the GDT ad SDK's native ad frame (outside code, not shipped here): a plain frame.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
