/*
 * Relays the outcome of a splash ad request to its AdLoader. After either outcome it calls
 * requestSplash on SplashManager, once the loader has been updated.
 */
package ad.load;

import android.text.TextUtils;

import ad.click.button.SplashRequest;
import app.splash.SplashManager;
import ad.load.model.AdData;
import ad.load.model.AdError;

import java.util.List;

/**
 * 广告请求结果回调
 */

class ResultListener implements SplashRequest.RequestListener {
    final AdLoader loader;

    ResultListener(AdLoader loader) {
        this.loader = loader;
    }

    /**
     * 广告请求失败
     * @param error 错误编码及信息
     */
    @Override
    public void onFailure(AdError error) {
        // TextUtils.isEmpty is true for both null and "", so the loader keeps its previous adId
        // unless the error carries a real one.
        if (!TextUtils.isEmpty(error.getAdId())) {
            this.loader.adId = error.getAdId();
        }

        this.loader.onRequestFailed(error);
        SplashManager.getInstance().requestSplash();
    }

    /**
     * 广告请求成功
     */
    @Override
    public void onSuccess(List<AdData> ads) {
        // The id is taken from the first ad only, so the list must hold at least one entry.
        this.loader.adId = ads.get(0).getAdId();
        this.loader.onRequestSuccess(ads);
        SplashManager.getInstance().requestSplash();
    }
}
