/*
 * Holds device values as plain private fields behind getters and setters, storing whatever is
 * passed in without checks, so null or empty values are kept as given. Every String reads null
 * until its setter runs, and status reads 0.
 */
package ads.sdk.core.model;

/**
 * The device's values as collected so far.
 */
public class DeviceStore {
    /**
     * None of the fields is volatile and no method is synchronized, so values written on one
     * thread and read on another depend on the caller's own synchronization.
     */
    private String androidId;
    private String operatorCode;
    private String imsi;
    private String ip;
    private String location;
    private String deviceInfo;
    private String mccMnc;
    private String identifier;
    private String extraId;
    private String userAgent;
    private String serial;
    private int status;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getMccMnc() {
        return mccMnc;
    }

    public void setMccMnc(String mccMnc) {
        this.mccMnc = mccMnc;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getSerial() {
        return serial;
    }

    public int getStatus() {
        return status;
    }
}
