package ad.load.model;

import androidx.annotation.NonNull;

/**
 * An error inside the SDK, with the ids of the request, material and token it concerns.
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private final String adType;
    private String materialId;
    private String token;

    public AdError(int errorCode, String errorMsg, String requestId, String adType) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.adType = adType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", msg='" + errorMsg + "', requestId=" + requestId + ", adType=" + adType + '}';
    }
}
