/*
 * Posted by MaterialLoader once every filtered material URL has downloaded, it hands the loader's
 * ad to the listener's onSuccess.
 */
package com.vivo.mobilead.unified.common;

import sdk.ads.engine.util.task.BaseTask;

class DownloadSuccessTask extends BaseTask {
    final MaterialLoader loader;

    DownloadSuccessTask(MaterialLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void execute() {
        loader.listener.onSuccess(loader.adData);
    }
}
