/*
 * Receives the outcome of downloading a splash ad's material. On success it stores the ad in the
 * owner's adConfig for a later takeAd. On failure it tags the error with the ad's identifiers and
 * reports it. Both paths clear the owner's requesting flag, so requestSplash can start another
 * request.
 */
package app.splash;

import ad.load.model.AdData;
import ad.load.model.AdError;
import ad.click.button.constant.AdConstants;
import app.sdk.core.callback.AdLoadCallback;
import ad.click.button.AdReporter;
import com.vivo.mobilead.unified.common.AdError2;

class DownloadCallback implements AdLoadCallback {
  final SplashRequestListener listener;

  final AdData adItem;

  DownloadCallback(SplashRequestListener listener, AdData adItem) {
    this.listener = listener;
    this.adItem = adItem;
  }
  
  @Override
  public void onLoaded(AdData ad) {
    // The ad's material is in the cache: the ad is kept for the next start, and the next request may start.
    listener.owner.adConfig.update(new SplashManager.AdItemWrapper(this.adItem));
    listener.owner.requesting.compareAndSet(true, false);
  }
  
  @Override
  public void onFailed(AdError2 error, long duration) {
    // The cast needs any non-null error to be an AdError; a null error is replaced by a default
    // one with code 40214 and a fixed message.
    AdError adError = (AdError) error;
    if (adError == null) {
      adError = new AdError(40214, "下载广告素材失败，请检查网络是否良好，是否具有文件存储权限", null, (String) null);
    }
    // Copies this ad's token, material, ad, source and style onto the error, so the report
    // identifies which ad failed.
    adError.setToken(adItem.getToken());
    adError.setMaterialId(adItem.getMaterialId());
    adError.setAdId(adItem.getAdId());
    adError.setSourceId(adItem.getSourceId());
    adError.setStyle(adItem.getAdStyle());
    AdReporter.reportError(adError, listener.owner.appId, listener.owner.posId, "3", listener.owner.adType, 1, 0, 1, AdConstants.AdSourceId.OWN, 1);
    listener.owner.requesting.compareAndSet(true, false);
  }
}
