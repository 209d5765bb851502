/*
 * Reports one material load's outcome to the owning AdLoader with the captured width and height.
 * On failure it calls retryLoad with the material, the retry flag fixed at construction, and the
 * size from resolveSize(width).
 */
package ad.load;

import ad.load.model.AdData;

class RetryCallback implements AdLoader.LoadListener {
    final AdLoader owner;
    final AdData material;
    final int width;
    final int height;
    final boolean retry;

    RetryCallback(AdLoader owner, AdData material, int width, int height, boolean retry) {
        this.owner = owner;
        this.material = material;
        this.width = width;
        this.height = height;
        this.retry = retry;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        owner.reportResult(material, 1, errorCode, errorMessage, owner.slotId, width, height);
        owner.retryLoad(material, retry, owner.resolveSize(width));
    }

    @Override
    public void onSuccess() {
        owner.reportResult(material, 0, 0, "", owner.slotId, width, height);
        // Only the success path sets loadState, to 1; onError leaves it to retryLoad.
        owner.loadState = 1;
    }
}
