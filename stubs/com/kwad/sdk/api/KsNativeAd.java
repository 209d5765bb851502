/*
 * Stand-in for the KS ad SDK's native ad (outside code, not shipped here): a plain single-image ad (material type 2)
 * whose image has a size but no URL. Registered with its views, it reports its show once on screen and each click
 * on the click views.
 */
package com.kwad.sdk.api;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    private final String appName;
    private final String description;

    KsNativeAd(String appName, String description) {
        this.appName = appName;
        this.description = description;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdDescription() {
        return description;
    }

    public String getAppIconUrl() {
        return "";
    }

    public int getMaterialType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage("", 96, 48));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        container.post(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
