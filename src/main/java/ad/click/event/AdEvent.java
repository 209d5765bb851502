package ad.click.event;

/**
 * What happened to an ad, as its tracking reports name it.
 */
public class AdEvent {

    public enum Type {
        LOADED,
        SHOW,
        /**
         * BaseAd.trackEvent sends name() of these as the type, so renaming a constant changes the
         * reports.
         */
        CLICK,
        /** A click on the ad's own area. */
        AREA_CLICK,
        /** A click the host made for the ad (its own button). */
        CUSTOM_CLICK
    }
}
