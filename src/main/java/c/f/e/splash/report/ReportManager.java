/*
 * Keeps the AdReport of each live request in one shared map keyed by request id, so any code
 * holding that id can record stage times into it. register stores a report and gives it the id,
 * recordTime and recordValue write through putData, and unregister removes the entry. An empty id
 * or an unknown report makes each call do nothing.
 */
package c.f.e.splash.report;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 广告报告管理器
 */

public class ReportManager {

    private static volatile ReportManager INSTANCE = new ReportManager();

    private HashMap<String, AdReport> reports = new HashMap<>();

    private ReportManager(){}

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public AdReport getReport(String requestId) {
        AdReport report = null;
        if (reports != null && !TextUtils.isEmpty(requestId)) {
            report = reports.get(requestId);
        }
        return report;
    }

    /**
     * 注册广告报告
     */
    public void register(String requestId, AdReport report) {
        if (TextUtils.isEmpty(requestId) || report == null) {
            return;
        }

        report.setRequestId(requestId);
        if (reports != null) {
            reports.put(requestId, report);
        }
    }

    /**
     * 记录时间
     */
    public void recordTime(String requestId, String scene) {
        AdReport report = getReport(requestId);
        if (report != null) {
            // Stores wall-clock milliseconds, so the uploaded stages are absolute times.
            report.putData(scene, System.currentTimeMillis());
        }
    }

    /**
     * 记录值
     */
    public void recordValue(String requestId, String scene, Object value) {
        AdReport report = getReport(requestId);
        if (report != null) {
            report.putData(scene, value);
        }
    }

    /**
     * 注销广告报告
     */
    public void unregister(String requestId) {
        if (reports != null && !TextUtils.isEmpty(requestId)) {
            reports.remove(requestId);
        }
    }

}
