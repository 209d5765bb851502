package com.vivo.mobilead.unified.common.listener;

import ad.load.model.AdData;
import ad.load.model.AdError;

/**
 * Hears how the material of an ad loaded: all there, or the error.
 */
public interface LoaderListener {

    void onError(AdError error);

    void onSuccess(AdData ad);
}
