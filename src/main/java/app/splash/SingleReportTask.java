package app.splash;

import app.ad.sdk.report.ReportRecord;
import sdk.ads.engine.util.task.BaseTask;

class SingleReportTask extends BaseTask {
  final ReportRecord record;
  
  final ReportManager sdk;

  SingleReportTask(ReportManager sdk, ReportRecord record) {
    super();
    this.sdk = sdk;
    this.record = record;
  }

  @Override
  public void execute() {
    // Sends exactly one record through the manager on this task's thread.
    this.sdk.sendReport(this.record);
  }
}
