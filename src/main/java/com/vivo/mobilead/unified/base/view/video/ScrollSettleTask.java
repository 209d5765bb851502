/*
 * Periodic check that declares scrolling finished after 300 ms with no scroll events, notifying
 * the scroll listener once per burst.
 */
package com.vivo.mobilead.unified.base.view.video;

/**
 * 滚动结束计时任务
 */
class ScrollSettleTask implements Runnable {
    final BaseVideoView owner;

    ScrollSettleTask(BaseVideoView videoView) {
        owner = videoView;
    }

    @Override
    public void run() {
        owner.handler.removeCallbacksAndMessages(null);
        // For example, with the last scroll at 1000 ms, a run at 1250 reposts the check, while a
        // run at 1550 settles the scroll.
        if (owner.isScrolling && (System.currentTimeMillis() - owner.lastScrollTime) > 300) {
            owner.isScrolling = false;
            if (owner.scrollListener != null) {
                owner.scrollListener.onScrollSettled(owner);
            }
        } else {
            owner.handler.postDelayed(owner.scrollSettleTask, 300);
        }
    }
}
