package ad.load.model;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.common.AdError2;

/**
 * An error inside the SDK, with the request and ad type it concerns, besides what the game sees of it.
 */
public class AdError extends AdError2 {
    private final String adType;
    private int[] size;
    private Integer sourceId;

    public AdError(int errorCode, String errorMsg) {
        this(errorCode, errorMsg, null, (String) null);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String adType) {
        super(errorCode, errorMsg);
        setRequestId(requestId);
        this.adType = adType;
    }

    /** An error of a shown ad: its token and the size of its image. */
    public AdError(int errorCode, String errorMsg, String token, int[] size) {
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

    @NonNull
    @Override
    public String toString() {
        return "AdError{code=" + getCode() + ", msg='" + getMessage() + "', requestId=" + getRequestId()
                + ", adType=" + adType + ", sourceId=" + sourceId + ", size=" + java.util.Arrays.toString(size) + '}';
    }
}
