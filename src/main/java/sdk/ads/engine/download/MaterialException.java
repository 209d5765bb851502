package sdk.ads.engine.download;

/**
 * A material that could not be downloaded: the SDK's error code and why.
 */
public class MaterialException extends Exception {
    private final int code;

    public MaterialException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * 40214 for a download that failed every attempt.
     */
    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
