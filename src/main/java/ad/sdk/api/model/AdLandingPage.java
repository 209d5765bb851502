package ad.sdk.api.model;

import org.json.JSONObject;

/**
 * The app an ad leads to: its package, the package an appointment opens, and its description.
 */
public class AdLandingPage extends AdTextInfo {
    private final String packageName;
    private final String appointmentPackage;

    public AdLandingPage(JSONObject json) {
        super(json);
        packageName = json.optString("packageName");
        appointmentPackage = json.optString("appointmentPackage");
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppointmentPackage() {
        return appointmentPackage;
    }
}
