package com.obnorex.merge.manager;

import android.content.Context;

import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.http.request.AdLogRequest;
import com.obnorex.merge.model.AdPosLog;
import com.obnorex.merge.model.AdSourceStat;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;

/**
 * Counts what the ad agents report, per ad source (requests, fills, shows, clicks) and per ad position (shows,
 * clicks), keeps the counts in AppPrefs and uploads them as they stand.
 */
public final class AdOperateManager {

    private static AdOperateManager instance;

    public static synchronized AdOperateManager getInstance() {
        if (instance == null) {
            instance = new AdOperateManager();
        }
        return instance;
    }

    public synchronized void reportRequest(String adSid) {
        ArrayList<AdSourceStat> stats = sources();
        source(stats, adSid).requestTimes++;
        AppPrefs.saveAdSourceOperates(context(), stats);
    }

    public void reportLoadRequest(String adSid) {
        reportRequest(adSid);
    }

    public synchronized void reportLoaded(String adSid) {
        ArrayList<AdSourceStat> stats = sources();
        source(stats, adSid).fillTimes++;
        AppPrefs.saveAdSourceOperates(context(), stats);
    }

    public void reportLoadSuccess(String adSid) {
        reportLoaded(adSid);
    }

    public synchronized void reportShow(String positionName, String adSid) {
        ArrayList<AdSourceStat> stats = sources();
        source(stats, adSid).showTimes++;
        AppPrefs.saveAdSourceOperates(context(), stats);
        ArrayList<AdPosLog> logs = positions();
        position(logs, positionName, adSid).showTimes++;
        AppPrefs.saveAdPositionOperates(context(), logs);
    }

    public synchronized void reportClick(String positionName, String adSid) {
        ArrayList<AdSourceStat> stats = sources();
        source(stats, adSid).clickTimes++;
        AppPrefs.saveAdSourceOperates(context(), stats);
        ArrayList<AdPosLog> logs = positions();
        position(logs, positionName, adSid).clickTimes++;
        AppPrefs.saveAdPositionOperates(context(), logs);
    }

    /**
     * The APK an ad offered is on the device.
     */
    public void onApkReady(int adType, int adId) {
        LogInfo.info("apk of ad " + adId + " (type " + adType + ") ready");
    }

    /**
     * Sends the counts to the backend (AdLogRequest).
     */
    public synchronized void upload() {
        AdLogRequest request = new AdLogRequest();
        request.unitLogs = sources();
        request.posLogs = positions();
        request.send(null);
    }

    private static Context context() {
        return SdkInfo.getContext();
    }

    private static ArrayList<AdSourceStat> sources() {
        ArrayList<AdSourceStat> stats = AppPrefs.getAdSourceOperates(context());
        return stats == null ? new ArrayList<>() : stats;
    }

    private static ArrayList<AdPosLog> positions() {
        ArrayList<AdPosLog> logs = AppPrefs.getAdPositionOperates(context());
        return logs == null ? new ArrayList<>() : logs;
    }

    private static AdSourceStat source(ArrayList<AdSourceStat> stats, String adSid) {
        for (AdSourceStat stat : stats) {
            if (adSid.equals(stat.sourceName)) {
                return stat;
            }
        }
        AdSourceStat stat = new AdSourceStat();
        stat.sourceName = adSid;
        stats.add(stat);
        return stat;
    }

    private static AdPosLog position(ArrayList<AdPosLog> logs, String positionName, String adSid) {
        for (AdPosLog log : logs) {
            if (positionName.equals(log.positionName) && adSid.equals(log.sourceName)) {
                return log;
            }
        }
        AdPosLog log = new AdPosLog();
        log.positionName = positionName;
        log.sourceName = adSid;
        logs.add(log);
        return log;
    }
}
