/*
 * Passes each AdResult from ExpressAdImpl's result callback unchanged to
 * SelfRenderAdLoader.notifyResult.
 */
package com.vivo.mobilead.unified.loader;

import ads.mobile.wrap.listener.ExtendCallback;
import ad.click.button.AdResult;

class LoadResultAdapter implements ExtendCallback {

    final SelfRenderAdLoader owner;

    LoadResultAdapter(SelfRenderAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AdResult result) {
        owner.notifyResult(result);
    }
}
