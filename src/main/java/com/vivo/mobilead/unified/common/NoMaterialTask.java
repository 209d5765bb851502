/*
 * Posted when there are no material URLs at all; it reports error 40219 to the loader's listener,
 * with a message that advises retrying.
 */
package com.vivo.mobilead.unified.common;

import ad.load.model.AdError;
import sdk.ads.engine.util.task.BaseTask;

class NoMaterialTask extends BaseTask {
    final MaterialLoader loader;

    NoMaterialTask(MaterialLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void execute() {
        //没有广告素材，建议重试
        AdError error = new AdError(40219, "没有广告素材，建议重试");
        loader.listener.onError(error);
    }
}
