package ads.mobile.wrap.manager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ad.click.button.DeviceIdentity;

/**
 * The app's ad config from the ad server (sources per position, timeouts, refresh interval, third-party app ids),
 * and the ad server's address.
 */
public class ConfigManager {
    /** Where the ad server is: a setting, pointed at another server by whoever runs one. */
    public static String serverUrl = "https://ad.sdk-server.example";

    /**
     * The app has one instance. The config is volatile, so an update on one thread is seen by
     * readers on others.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile JSONObject config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Null until the ad server has answered. */
    public JSONObject getConfig() {
        return config;
    }

    public void update(JSONObject config) {
        this.config = config;
    }

    /** Seconds between banner ads when the caller sets none. */
    public int getBannerRefreshInterval() {
        // The config is read once into a local, so a concurrent update cannot swap it between the
        // null check and the read.
        JSONObject current = config;
        // The default is 30 seconds when there is no config yet or it has no bannerRefresh.
        return current == null ? 30 : current.optInt("bannerRefresh", 30);
    }

    /** A number the config names (e.g. splash_orientation_key), or the default. */
    public int getInt(String key, int defaultValue) {
        JSONObject current = config;
        return current == null ? defaultValue : current.optInt(key, defaultValue);
    }

    /** Posts a JSON body, with the device's values, to the ad server and returns its JSON reply. */
    public static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        // The body is changed in place: a device object is put under "device", replacing any one
        // already there.
        DeviceIdentity device = DeviceIdentity.getInstance();
        body.put("device", new JSONObject()
                .put("androidId", device.getAndroidId())
                .put("identifier", device.getIdentifier())
                .put("imsi", device.getImsi())
                .put("operator", device.getOperatorCode())
                .put("mccMnc", device.getMccMnc())
                .put("network", device.getNetworkType())
                .put("ip", device.getIp())
                .put("location", device.getLocation())
                .put("deviceInfo", device.getDeviceInfo())
                .put("userAgent", device.getUserAgent())
                .put("serial", device.getSerial())
                .put("status", device.getStatus()));
        // serverUrl is read on every call, so a change applies to the next post. The path is
        // appended as given; "/config" gives serverUrl + "/config".
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        try {
            // The connect and the read get five seconds each. A slower server ends in an
            // IOException.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // An error status (400 and above) makes getInputStream throw, so such replies end in
            // an IOException, not in JSON.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // The reply must be one JSON object; anything else throws JSONException.
            return new JSONObject(reply.toString("UTF-8"));
        } finally {
            // This runs even when writing or reading fails.
            connection.disconnect();
        }
    }
}
