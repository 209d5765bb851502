package core.ad.common.report;

/**
 * The events of a shown ad that are reported to the ad server.
 */
public class ReportEvent {

    public enum Type {
        /**
         * A new reported event needs its own constant here.
         */
        SHOW, CLICK, STARTPLAY
    }
}
