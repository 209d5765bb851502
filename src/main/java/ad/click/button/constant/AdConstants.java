package ad.click.button.constant;

/**
 * The SDK's constants: ad source ids and bid states.
 */
public class AdConstants {

    public static class AdSourceId {
        /** The SDK's own ads; they lead an auction (token, preferred sources). */
        public static final Integer OWN = 1;
        /**
         * PRIMARY and BANNER are the very object OWN holds, so both == and equals match OWN.
         */
        public static final Integer PRIMARY = OWN;
        public static final Integer BANNER = OWN;
        public static final Integer TT = 2;
        public static final Integer GDT = 3;
        public static final Integer KS = 4;
    }

    /** Ad types, as the reports name them. */
    public static class Slot {
        public static final int SPLASH = 3;
    }

    public static class Status {
        public static final String SUCCESS = "S";
        public static final String FAILED = "F";
    }
}
