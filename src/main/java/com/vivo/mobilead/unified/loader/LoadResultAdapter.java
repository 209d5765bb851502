package com.vivo.mobilead.unified.loader;

import ad.click.button.callback.AdResultCallback;
import ad.click.button.AdResult;

/**
 * Passes results from ExpressAdImpl straight to the owner.
 */
class LoadResultAdapter implements AdResultCallback {

    final SelfRenderAdLoader owner;

    LoadResultAdapter(SelfRenderAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AdResult result) {
        owner.notifyResult(result);
    }
}
