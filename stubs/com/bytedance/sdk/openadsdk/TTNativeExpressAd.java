/*
 * Stand-in for the TT ad SDK's express ad, banner or feed (outside code, not shipped here): render() makes a plain
 * orange view of the slot's size (full width and a fixed height when the slot names none); it reports its show when
 * attached, clicks, and from its close mark a dislike, or a dismiss when no dislike callback is set.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlainAdFace;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private int slideIntervalMs;
    private FrameLayout view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setSlideIntervalTime(int ms) {
        slideIntervalMs = ms;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Never calls onRenderFail, unlike the SDK, whose render can fail.
     */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        float width = slot.expressWidthDp * density;
        float height = (slot.expressHeightDp > 0 ? slot.expressHeightDp : 120) * density;
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? Math.round(width) : ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height)));
        view.setBackgroundColor(Color.parseColor("#FF8A00"));
        PlainAdFace.fill(view, Color.BLACK, "TT ad " + slot.codeId + " (" + slideIntervalMs / 1000 + " s)", v -> {
            // Picks at once with no dialog and no onShow, unlike the SDK, which shows its dislike
            // dialog first.
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "不感兴趣", false);
            } else if (interactionListener instanceof AdInteractionListener) {
                ((AdInteractionListener) interactionListener).onAdDismiss();
            }
        }, v -> interactionListener.onAdClicked(v, 2));
        PlainAdFace.onFirstAttach(view, () -> interactionListener.onAdShow(view, 2));
        new Handler(Looper.getMainLooper()).post(() -> interactionListener.onRenderSuccess(view, width, height));
    }

    /** The rendered view; null before render(). */
    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
