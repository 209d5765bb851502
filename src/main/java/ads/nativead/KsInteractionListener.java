/*
 * Relays click and impression callbacks from one native ad to the wrapper's app-facing listener,
 * then sends a matching report with the wrapper's token, request id and position id. The
 * download-dialog hooks do nothing, and handleDownloadDialog returns false.
 */
package ads.nativead;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.vivo.mobilead.unified.nativeexpress.KsNativeAdWrapper;

import ad.click.button.AdReporter;

import ad.click.button.constant.AdConstants;

public class KsInteractionListener implements KsNativeAd.AdInteractionListener {

    final KsNativeAdWrapper owner;

    public KsInteractionListener(KsNativeAdWrapper wrapper) {
        this.owner = wrapper;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // The app listener is optional; the report below is sent whether or not it is set.
        if (owner.listener != null) {
            owner.listener.onAdClick(owner);
        }
        AdReporter.reportClick("4", String.valueOf(AdConstants.AdSourceId.KS),
                owner.token, owner.requestId, owner.positionId, 0);
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        if (owner.listener != null) {
            owner.listener.onAdShow(owner);
        }
        AdReporter.reportShow("4", String.valueOf(AdConstants.AdSourceId.KS),
                owner.token, owner.requestId, owner.positionId, 0);
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        return false;
    }
}
