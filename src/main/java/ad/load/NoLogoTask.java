/*
 * Reports a logo preload that finished with a non-zero result. It builds an AdError with the
 * material's request id, ad type and slot id and passes it to the fetch task's listener through
 * onError.
 */
package ad.load;

import sdk.ads.engine.util.task.BaseTask;
import ad.load.model.AdError;

class NoLogoTask extends BaseTask {
    final LogoFetchTask owner;

    NoLogoTask(LogoFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        AdError error = new AdError(
                402122,
                "没有logo数据",
                owner.material.getRequestId(),
                owner.material.getAdType());
        error.setPlacementId(owner.material.getSlotId());
        owner.listener.onError(error);
    }
}
