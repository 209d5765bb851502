package app.sdk.core.state;

/**
 * Where an ad is in its life.
 */
public class AdState {

    public enum Status {
        /**
         * LOADED is the only status.
         */
        LOADED
    }
}
