package app.splash;

import app.ad.sdk.report.ReportRecord;
import app.ad.sdk.util.task.BaseTask;

class SingleReportTask extends BaseTask {
  final ReportRecord record;
  
  final ReportManager sdk;

  SingleReportTask(ReportManager sdk, ReportRecord record) {
    super();
    this.sdk = sdk;
    this.record = record;
  }

  @Override
  public void safeRun() {
    // Sends exactly one record through the manager on this task's thread.
    this.sdk.sendReport(this.record);
  }
}
