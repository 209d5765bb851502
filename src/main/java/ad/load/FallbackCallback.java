/*
 * Handles the result of one material load. Both outcomes report to the owning AdLoader with the
 * material and the width and height captured at construction. A failure then hands the ad to
 * FallbackHandler.
 */
package ad.load;

import ad.click.button.FallbackHandler;
import ad.load.model.AdData;

class FallbackCallback implements AdLoader.LoadListener {
    final AdLoader owner;
    final AdData material;
    final int width;
    final int height;

    FallbackCallback(AdLoader owner, AdData material, int width, int height) {
        this.owner = owner;
        this.material = material;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Reports status 1 with the received code and message before the fallback runs. The
        // fallback takes its size from resolveSize(width).
        owner.reportResult(material, 1, errorCode, errorMessage, owner.slotId, width, height);
        FallbackHandler.handle(owner.context, material, false, owner.adParams, owner.slotId, owner.resolveSize(width), 0, owner.getAdListener());
        // loadState is set to 0 only after FallbackHandler.handle returns. onSuccess sets it to 1
        // instead.
        owner.loadState = 0;
    }

    @Override
    public void onSuccess() {
        owner.reportResult(material, 0, 0, "", owner.slotId, width, height);
        owner.loadState = 1;
    }
}
