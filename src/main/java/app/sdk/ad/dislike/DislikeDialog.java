/*
 * A Builder gathers the context, anchor view, ad data and listener, and show builds one PopupMenu
 * item per dislike reason of the ad, in list order. Tapping an item hands that item's title back
 * as the reason.
 */
package app.sdk.ad.dislike;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import ad.load.model.AdData;

/**
 * Asks the player, in a menu at the anchor view, why they do not want the ad; the reason picked goes to the
 * listener.
 */
public class DislikeDialog {

    public interface DislikeListener {
        void onDislike(String reason);
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private AdData adData;
        private DislikeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setAdData(AdData adData) {
            this.adData = adData;
            return this;
        }

        public Builder setDislikeListener(DislikeListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // All four values must be set before show, because the ad data and the listener are
            // used here with no check.
            PopupMenu menu = new PopupMenu(context, anchorView);
            for (String reason : adData.getDislikeReasons()) {
                menu.getMenu().add(reason);
            }
            menu.setOnMenuItemClickListener(item -> {
                // Each item's title is the reason string it was added with, so the title is the
                // reason. Returning true marks the click as handled.
                listener.onDislike(item.getTitle().toString());
                return true;
            });
            menu.show();
        }
    }
}
