/*
 * Downloads one material URL on an IO thread for a MaterialLoader and reports back through the
 * loader's shared fields. A success increments successCount, and a MaterialException is stored as
 * the loader's error. In every case the latch is counted down in finally, so the waiting loader is
 * not left waiting on a task that has ended.
 */
package com.vivo.mobilead.unified.common;

import sdk.ads.engine.download.MaterialDownloader;
import sdk.ads.engine.download.MaterialException;
import sdk.ads.engine.download.MaterialRequest;
import sdk.ads.engine.util.task.BaseTask;

/**
 * 下载线程任务
 */
class MaterialDownloadTask extends BaseTask {
    final MaterialLoader loader;
    final String materialUrl;

    MaterialDownloadTask(MaterialLoader loader, String url) {
        super();
        this.loader = loader;
        this.materialUrl = url;
    }

    @Override
    public void execute() {
        MaterialRequest request = new MaterialRequest(materialUrl, null);
        MaterialDownloader downloader = new MaterialDownloader(request);

        try {
            // successCount counts the downloads of all the tasks at once; error keeps the last one that failed.
            downloader.download(1);
            loader.successCount.incrementAndGet();
        } catch (MaterialException e) {
            loader.error = e;
        } finally {
            loader.latch.countDown();
        }
    }
}
