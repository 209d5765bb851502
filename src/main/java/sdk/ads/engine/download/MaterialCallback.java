package sdk.ads.engine.download;

import java.util.List;

import ad.load.model.AdData;

/**
 * Hears how the materials of a request's ads came: the ads, or the error.
 */
public interface MaterialCallback {

    /**
     * Called instead of onSuccess when a request's materials cannot be had.
     */
    void onError(int code, String message);

    void onSuccess(List<AdData> ads);
}
