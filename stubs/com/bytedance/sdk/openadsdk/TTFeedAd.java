/*
 * Stand-in for the TT ad SDK's feed ad (outside code, not shipped here): a plain large-image ad (image mode 3) whose
 * image has a size but no URL. Registered with its views, it reports its show once on screen and each click on the
 * click view.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd {
    private final String title;
    private final String description;

    TTFeedAd(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public TTImage getIcon() {
        return new TTImage("", 48, 48);
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("", 480, 240));
    }

    public int getImageMode() {
        return 3;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        (clickView != null ? clickView : container).setOnClickListener(v -> listener.onAdClicked(v, this));
        container.post(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }
}
