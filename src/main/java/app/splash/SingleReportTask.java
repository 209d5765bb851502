/*
 * Wraps one report record as a task whose execute passes it to the manager's sendReport.
 */
package app.splash;

import app.ad.sdk.report.ReportRecord;
import sdk.ads.engine.util.task.BaseTask;

class SingleReportTask extends BaseTask {
  final ReportRecord record;
  
  final ReportManager manager;

  SingleReportTask(ReportManager manager, ReportRecord record) {
    super();
    this.manager = manager;
    this.record = record;
  }

  @Override
  public void execute() {
    this.manager.sendReport(this.record);
  }
}
