/*
 * Reports the outcome of loading one material to its AdLoader, using the width and height captured
 * at construction.
 */
package ad.load;

import ad.load.model.AdData;

class LoadCallback implements AdLoader.LoadListener {
    final AdLoader owner;
    final AdData material;
    final int width;
    final int height;

    LoadCallback(AdLoader owner, AdData material, int width, int height) {
        this.owner = owner;
        this.material = material;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Status 1 with the received code and message is reported first. The failure then goes to
        // handleLoadFailure with the same material and size, and no loadState is set here.
        owner.reportResult(material, 1, errorCode, errorMessage, owner.slotId, width, height);
        owner.handleLoadFailure(material, width, height);
    }

    @Override
    public void onSuccess() {
        owner.reportResult(material, 0, 0, "", owner.slotId, width, height);
        owner.loadState = 1;
    }
}
