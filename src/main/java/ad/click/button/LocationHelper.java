/*
 * Keeps the device's last known location as "latitude,longitude" in one shared instance; update
 * refreshes it and getLocation returns it, null until an update has found a fix.
 */
package ad.click.button;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, as "latitude,longitude".
 */
class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();
    /**
     * Volatile so that a value written by update on one thread is seen by getLocation on another.
     */
    private volatile String location;

    static LocationHelper getInstance() {
        return INSTANCE;
    }

    void update(Context context) {
        // Any failure, such as a missing location permission, leaves the earlier value as it was.
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS is asked first, and the network provider only when GPS has no fix.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    location = last.getLatitude() + "," + last.getLongitude();
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    String getLocation() {
        return location;
    }
}
