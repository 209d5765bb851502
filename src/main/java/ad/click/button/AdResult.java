package ad.click.button;

/**
 * What one ad source answered to a request: success or the error, and the ids that track the ad. Setters of other
 * names write the same fields, so a result reads the same whichever name wrote it.
 */
public class AdResult {
    /**
     * sourceId is boxed, so it stays null until set, while the int, long and boolean fields start
     * at 0 and false.
     */
    private Integer sourceId;
    private boolean success;
    /**
     * An untouched result reads as a failure (success false) with code 0.
     */
    private int errorCode;
    private String errorMessage;
    private String adId;
    private long requestTime;
    private String slotId;
    private String token;
    private String url;
    private int[] preferredIds;
    private int adCount;
    private int slot;
    private String materialId;
    private String extraInfo;

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setCode(int code) {
        this.errorCode = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setMessage(String message) {
        this.errorMessage = message;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The array itself is returned, so a caller's changes to it show in this result.
     */
    public int[] getPreferredIds() {
        return preferredIds;
    }

    /** The ad type the result is for (AdConstants.Slot). */
    public void setSlot(int slot) {
        this.slot = slot;
    }

    /** The token the auction reports the ad under: the own ad's request id or token. */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A request id and a token share one field; whichever setter runs last wins.
     */
    public void setRequestId(String requestId) {
        setToken(requestId);
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
