package core.ad.common.callback;

import ad.load.model.AdError;

/**
 * Hears whether an ad's material was preloaded.
 */
public interface LoadCallback {

    void onFailed(AdError error);

    /**
     * The material is preloaded; onFailed says why when it is not.
     */
    void onSuccess();
}
