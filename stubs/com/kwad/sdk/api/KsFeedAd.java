/*
 * Stand-in for the KS ad SDK's feed ad (outside code, not shipped here): its feed view is a plain green view of the
 * scene's size (full width, a fixed height when the scene names none), made once; it reports its show when
 * attached, clicks, and a dislike from its close mark.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlainAdFace;

public class KsFeedAd {
    private final KsScene scene;
    private AdInteractionListener listener;
    private FrameLayout view;

    KsFeedAd(KsScene scene) {
        this.scene = scene;
    }

    /** It shows no video: the settings change nothing. */
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (view != null) {
            return view;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                scene.width > 0 ? Math.round(scene.width * metrics.density) : ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round((scene.height > 0 ? scene.height : 120) * metrics.density)));
        view.setBackgroundColor(Color.parseColor("#2E9E44"));
        PlainAdFace.fill(view, Color.WHITE, "KS feed ad " + scene.posId, v -> {
            if (listener != null) {
                listener.onDislikeClicked();
            }
        }, v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        PlainAdFace.onFirstAttach(view, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
