/*
 * Background task that resends unreported records under ReportManager's shared lock, at most once
 * per manager. The manager's retried flag stops later runs. It hands the full list to reportBatch,
 * then passes at most the first 100 records one by one to report.
 */
package app.splash;

import app.ad.sdk.report.ReportRecord;
import app.ad.sdk.report.ReportStore;
import ad.click.button.Logger;
import sdk.ads.engine.util.task.BaseTask;

import java.util.List;

class RetryReportTask extends BaseTask {
  final ReportManager manager;

  RetryReportTask(ReportManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void execute() {
    synchronized (ReportManager.lock) {
      List<ReportRecord> records = ReportStore.getInstance().getUnreportedRecords();
      if (records != null && records.size() > 0) {
        Logger.warn("SafeRunnable", "---- begin retry report, need report size = " + records.size());
        // Checked after the log line, so a later run still logs the pending count before it
        // returns.
        if (this.manager.retried) {
          Logger.debug("SafeRunnable", "report only do once");
          return;
        }
        this.manager.retried = true;
        ReportManager.reportBatch(this.manager, records.size(), records);
        // With 250 records, reportBatch receives all 250, but only records 0 to 99 go through
        // report.
        int count = Math.min(records.size(), 100);
        for (int i = 0; i < count; i++) {
          ReportRecord record = records.get(i);
          this.manager.report(record);
        }
      } else {
        Logger.info("SafeRunnable", "---- no unsucc report, good");
      }
    }
  }
}
