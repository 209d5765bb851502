package app.splash;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.click.button.Logger;
import ads.mobile.wrap.manager.ConfigManager;
import app.ad.sdk.report.ReportRecord;
import app.ad.sdk.report.ReportStore;

/**
 * Sends again, on its own request thread, the reports that could not be sent (ReportStore); once per start.
 */
public class ReportManager {
    static final Object lock = new Object();
    private static final ReportManager INSTANCE = new ReportManager();
    boolean retried;
    /**
     * One thread, so retries and single reports go out one at a time, in the order they were
     * queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new RequestThreadFactory(this));

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** At the SDK's start: the stored reports go out again. */
    public void retry() {
        executor.execute(new RetryReportTask(this));
    }

    /** Tells the ad server how many stored reports it gets again. */
    static void reportBatch(ReportManager manager, int count, List<ReportRecord> records) {
        // A failed post is only logged.
        try {
            ConfigManager.post("/report", new JSONObject().put("event", "retry").put("count", count)
                    .put("appId", AppContextSource.getInstance().getAppId()));
        } catch (Exception e) {
            Logger.error("ReportManager", "retry report failed: " + e);
        }
    }

    void report(ReportRecord record) {
        executor.execute(new SingleReportTask(this, record));
    }

    /** Sends one stored report; once sent it is no longer stored. */
    void sendReport(ReportRecord record) {
        try {
            ConfigManager.post("/report", record.fields);
            // The record is removed only after the post returns without throwing; a failed send
            // stays stored for the next retry.
            ReportStore.getInstance().remove(record);
        } catch (Exception e) {
            Logger.error("ReportManager", record.event + " sent again failed: " + e);
        }
    }
}
