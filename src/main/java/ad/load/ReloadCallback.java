/*
 * Reports one material load's outcome to the owning AdLoader with the width and height captured at
 * construction. On failure it asks ReloadHandler to reload and stores the returned value as the
 * loader's loadState.
 */
package ad.load;

import ad.click.button.ReloadHandler;
import ad.load.model.AdData;

class ReloadCallback implements AdLoader.LoadListener {
    final AdLoader owner;
    final AdData material;
    final int width;
    final int height;

    ReloadCallback(AdLoader owner, AdData material, int width, int height) {
        this.owner = owner;
        this.material = material;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        owner.reportResult(material, 1, errorCode, errorMessage, owner.slotId, width, height);
        // loadState takes whatever reload returns here, while onSuccess sets the fixed value 1.
        owner.loadState = ReloadHandler.reload(owner.context, material, owner.slotId,
                owner.getAdListener(), 0, owner.resolveSize(width), 1, owner.adParams);
    }

    @Override
    public void onSuccess() {
        owner.reportResult(material, 0, 0, "", owner.slotId, width, height);
        owner.loadState = 1;
    }
}
