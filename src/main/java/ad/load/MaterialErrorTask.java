/*
 * Reports a material download that finished with a non-zero result. It builds an AdError from the
 * owning task's material and tags it with the slot id and the first image URL. It then passes the
 * error to the listener's onFailed with 0L.
 */
package ad.load;

import sdk.ads.engine.util.task.BaseTask;
import ad.load.model.AdError;
import ad.click.button.AdButtonText;

class MaterialErrorTask extends BaseTask {
    final MaterialLoadTask owner;

    MaterialErrorTask(MaterialLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        AdError error = new AdError(
                40214,
                "下载广告素材失败，请检查网络是否良好，是否具有文件存储权限",
                owner.material.getRequestId(), owner.material.getAdType());
        error.setPlacementId(owner.material.getSlotId());
        error.setMaterialUrl(AdButtonText.getFirstImage(owner.material));
        owner.listener.onFailed(error, 0L);
    }
}
