package sdk.ads.engine.data;

/**
 * The app's way back from a page an ad opens (its back-url info): the URL that returns to the app and the name of
 * the button that shows it. It goes with an ad's request params.
 */
public class AdModel {
    private final String backUrl;
    private final String buttonName;

    /**
     * Both values are stored as given, null included.
     */
    public AdModel(String backUrl, String buttonName) {
        this.backUrl = backUrl;
        this.buttonName = buttonName;
    }
}
