/*
 * Passes a GDT native ad's exposure and click to the owner's listener, when there is one, and then
 * reports each with the owner's token, request id and position id. Errors and status changes are
 * ignored.
 */
package ads.nativead;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import ad.click.button.AdReporter;
import ad.click.button.constant.AdConstants;

/**
 * A GDT native ad's show and clicks: the listener hears them first, then they are reported.
 */
class GdtNativeEventListener implements NativeADEventListener {
    final NativeAdAdapter owner;

    GdtNativeEventListener(NativeAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onADExposed() {
        if (owner.listener != null) {
            owner.listener.onAdShow(owner);
        }
        // Reported even when there is no listener, under the GDT source id as a string.
        AdReporter.reportShow("4", String.valueOf(AdConstants.AdSourceId.GDT), owner.token, owner.requestId,
                owner.positionId, 0);
    }

    @Override
    public void onADClicked() {
        if (owner.listener != null) {
            owner.listener.onAdClick(owner);
        }
        AdReporter.reportClick("4", String.valueOf(AdConstants.AdSourceId.GDT), owner.token, owner.requestId,
                owner.positionId, 0);
    }

    @Override
    public void onADError(AdError error) {
    }

    @Override
    public void onADStatusChanged() {
    }
}
