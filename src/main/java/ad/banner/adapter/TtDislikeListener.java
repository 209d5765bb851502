/*
 * When the user picks a dislike option, the banner's container is emptied and a close is notified;
 * cancel and show do nothing.
 */
package ad.banner.adapter;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class TtDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final TtBannerAd owner;

    TtDislikeListener(TtBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        owner.container.removeAllViews();
        owner.notifyClose();
    }

    @Override
    public void onShow() {
    }
}
