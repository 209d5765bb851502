package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * The app an ad leads to: its package, the package an appointment opens, its description, and how it opens (1: as
 * a page over the ad).
 */
public class AdLandingPage extends AdTextInfo {
    private final String packageName;
    private final String appointmentPackage;
    private final int openMode;

    public AdLandingPage(JSONObject json) {
        // The description is read from the same object as the fields below.
        super(json);
        packageName = json.optString("packageName");
        appointmentPackage = json.optString("appointmentPackage");
        // 0 when absent.
        openMode = json.optInt("openMode");
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppointmentPackage() {
        return appointmentPackage;
    }

    public int getOpenMode() {
        return openMode;
    }
}
