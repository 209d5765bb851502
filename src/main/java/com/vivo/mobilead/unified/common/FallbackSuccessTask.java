/*
 * Posted when every material URL was filtered out; the ad is still reported to the listener as a
 * success, without any downloaded material.
 */
package com.vivo.mobilead.unified.common;

import sdk.ads.engine.util.task.BaseTask;

class FallbackSuccessTask extends BaseTask {
    final MaterialLoader loader;

    FallbackSuccessTask(MaterialLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void execute() {
        //缺失素材，回调广告成功
        loader.listener.onSuccess(loader.adData);
    }
}
