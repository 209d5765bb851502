package ad.load.model;

/**
 * What has happened to one ad on screen, so each report goes out once: its load status (1 loading), whether its
 * show and click were reported and whether a click was handled.
 */
public class ReportState {
    /**
     * Every field starts at 0 or false, so a fresh ad has nothing reported and nothing handled.
     */
    private int status;
    private boolean showReported;
    private boolean clickReported;
    private boolean clickHandled;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShowReported() {
        return showReported;
    }

    public void setShowReported(boolean showReported) {
        this.showReported = showReported;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public void setClickReported(boolean clickReported) {
        this.clickReported = clickReported;
    }

    public boolean isClickHandled() {
        return clickHandled;
    }

    public void setClickHandled(boolean clickHandled) {
        this.clickHandled = clickHandled;
    }
}
