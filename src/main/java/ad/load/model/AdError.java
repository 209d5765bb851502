package ad.load.model;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.common.AdError2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error inside the SDK, with the request and ad type it concerns, besides what the game sees of it.
 */
public class AdError extends AdError2 {
    private final String adType;
    private int[] size;
    private String placementId;
    private String materialUrl;
    private String detail;
    private String adId;
    private Integer sourceId;
    private int style;

    public AdError(int errorCode, String errorMsg) {
        // The cast picks the constructor taking an ad type over the one taking a size, since a
        // bare null would fit both.
        this(errorCode, errorMsg, null, (String) null);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String adType) {
        super(errorCode, errorMsg);
        setRequestId(requestId);
        this.adType = adType;
    }

    /** An error of a shown ad: its token and the size of its image. */
    public AdError(int errorCode, String errorMsg, String token, int[] size) {
        // Request id and ad type stay null here.
        this(errorCode, errorMsg);
        setToken(token);
        this.size = size;
    }

    /** The source the error came from. */
    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public int getErrorCode() {
        return getCode();
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAdId() {
        return adId;
    }

    /** The ad the error concerns. */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** The style of the ad the error concerns. */
    public void setStyle(int style) {
        this.style = style;
    }

    /** Everything the error holds, for a report. */
    public JSONObject toJson() throws JSONException {
        // org.json drops a key put with a null value, so unset fields are left out of the report.
        // The style is always present, 0 when unset.
        return new JSONObject().put("code", getCode()).put("msg", getMessage()).put("requestId", getRequestId())
                .put("adType", adType).put("token", getToken()).put("materialId", getMaterialId())
                .put("placementId", placementId).put("materialUrl", materialUrl).put("detail", detail)
                .put("adId", adId).put("sourceId", sourceId).put("style", style);
    }

    @NonNull
    @Override
    public String toString() {
        // The size reads "null" when unset.
        return "AdError{code=" + getCode() + ", msg='" + getMessage() + "', requestId=" + getRequestId()
                + ", adType=" + adType + ", sourceId=" + sourceId + ", size=" + java.util.Arrays.toString(size) + '}';
    }
}
