package app.ads.core.widget.interaction;

/**
 * The app facts an ad card shows on its small line (name, developer, version), which the player can tap.
 */
public class AdInteractionInfo {
    /**
     * Set once; one string holds all the facts.
     */
    private final String appInfo;

    public AdInteractionInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getAppInfo() {
        return appInfo;
    }
}
