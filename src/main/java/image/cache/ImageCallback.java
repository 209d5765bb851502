package image.cache;

/**
 * Hears whether an image reached its view.
 */
public interface ImageCallback {

    /**
     * A memory hit calls onSuccess before into returns.
     */
    void onSuccess();

    void onError();
}
