/*
 * Posted by MaterialLoader when material downloads fail, it passes the error the loader prepared
 * to the loader's listener.
 */
package com.vivo.mobilead.unified.common;

import ad.load.model.AdError;
import sdk.ads.engine.util.task.BaseTask;

class DownloadFailureTask extends BaseTask {
    final MaterialLoader loader;
    final AdError error;

    DownloadFailureTask(MaterialLoader loader, AdError error) {
        super();
        this.loader = loader;
        this.error = error;
    }

    @Override
    public void execute() {
        loader.listener.onError(error);
    }
}
