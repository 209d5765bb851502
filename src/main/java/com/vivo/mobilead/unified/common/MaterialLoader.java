/*
 * Downloads an ad's material before the ad is reported as ready, then tells a listener through
 * posted tasks. execute takes the explicit URL list, or else the ad's image list, and filters it.
 * It starts one MaterialDownloadTask per remaining URL on IO threads, then blocks up to
 * timeoutMillis on a latch sized to that count. The tasks share the latch, successCount and error
 * with this loader, and only a full success count leads to onSuccess. No URLs at all gives a
 * no-material error, while URLs that are all filtered out still count as a success.
 */
package com.vivo.mobilead.unified.common;

import com.vivo.mobilead.unified.common.listener.LoaderListener;

import ad.load.model.AdError;
import ad.load.model.AdData;
import sdk.ads.engine.download.MaterialException;
import sdk.ads.engine.material.MaterialUrlFilter;
import sdk.ads.engine.util.TaskExecutor;
import ad.click.button.ThreadUtils;
import sdk.ads.engine.util.task.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MaterialLoader extends BaseTask {
    private List<String> materialUrls;
    /**
     * Starts at 0 unless set, and a zero wait makes latch.await return at once.
     */
    private long timeoutMillis;
    LoaderListener listener;
    CountDownLatch latch;
    final AtomicInteger successCount = new AtomicInteger();
    MaterialException error;
    AdData adData;

    /**
     * Each setter returns this, so a loader is configured in one chain before it is run.
     */
    public static MaterialLoader create() {
        return new MaterialLoader();
    }

    public MaterialLoader setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public MaterialLoader setAdData(AdData ad) {
        this.adData = ad;
        return this;
    }

    public MaterialLoader setListener(LoaderListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialLoader setMaterialUrls(List<String> materialUrls) {
        this.materialUrls = materialUrls;
        return this;
    }

    @Override
    public void execute() {
        List<String> needDownloadUrlList = new ArrayList<>();
        // An explicit URL list takes precedence; the ad's images are used only when that list is
        // null or empty.
        if (materialUrls != null && !materialUrls.isEmpty()) {
            needDownloadUrlList.addAll(materialUrls);
        } else {
            if (adData != null && adData.getImageInfo() != null && adData.getImageInfo().getImageList().size() > 0) {
                needDownloadUrlList.addAll(adData.getImageInfo().getImageList());
            }
        }

        // With nothing to download, NoMaterialTask reports error 40219 instead of a success.
        if (needDownloadUrlList.isEmpty()) {
            if (listener != null) {
                TaskExecutor.getInstance().post(new NoMaterialTask(this));
            }
            return;
        }

        ArrayList<String> validUrlList = MaterialUrlFilter.getInstance().filter(needDownloadUrlList);
        if (validUrlList == null || validUrlList.size() == 0) {
            // 素材缺失，任然回调广告成功
            if (listener != null) {
                TaskExecutor.getInstance().post(new FallbackSuccessTask(this));
            }
            return;
        }

        // One count per filtered URL, so the latch reaches zero only after every download task has
        // finished, whether it succeeded or not.
        latch = new CountDownLatch(validUrlList.size());
        for (String url : validUrlList) {
            ThreadUtils.postIo(new MaterialDownloadTask(this, url));
        }

        try {
            // A timeout is detected in finally by comparing successCount with the URL count, not
            // from await's return value; downloads that finish late may still update the shared
            // fields afterwards.
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interruption stores error 402110, which the failure branch reports unless every
            // download had already succeeded.
            error = new MaterialException(402110, "素材加载超时");
        } finally {
            if (successCount.get() == validUrlList.size()) {// 成功
                // Resetting the count lets the same loader be run again with a fresh count.
                successCount.set(0);
                if (listener != null) {
                    TaskExecutor.getInstance().post(new DownloadSuccessTask(this));
                }
            } else {// 失败
                if (listener != null) {
                    // These defaults are used only when no download stored a MaterialException,
                    // for example after a plain timeout.
                    int code = 40214;
                    String message = "下载广告素材失败，请检查网络是否良好，是否具有文件存储权限";
                    if (error != null) {
                        code = error.getCode();
                        message = error.getErrorMessage();
                    }
                    AdError adError = new AdError(code, message);
                    // Requires adData to be set, since its request id is copied onto the error.
                    adError.setRequestId(adData.getRequestId());
                    TaskExecutor.getInstance().post(new DownloadFailureTask(this, adError));
                }
            }
        }
    }
}
