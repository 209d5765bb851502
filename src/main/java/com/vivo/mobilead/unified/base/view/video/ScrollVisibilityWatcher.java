/*
 * Marks the start of a scroll burst, notifying the listener and checking visibility only on its
 * first event, and stamps every event's time for ScrollSettleTask's 300 ms quiet check.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.view.ViewTreeObserver;

/**
 * 滚动监听
 */
class ScrollVisibilityWatcher implements ViewTreeObserver.OnScrollChangedListener {
    final BaseVideoView owner;

    ScrollVisibilityWatcher(BaseVideoView videoView) {
        owner = videoView;
    }

    @Override
    public void onScrollChanged() {
        if (!owner.isScrolling) {
            owner.isScrolling = true;
            if (owner.scrollListener != null) {
                owner.scrollListener.onScrollStart(owner);
            }
            owner.checkVisibility();
        }
        owner.lastScrollTime = System.currentTimeMillis();
    }
}
