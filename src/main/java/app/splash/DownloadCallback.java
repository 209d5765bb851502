package app.splash;

import ad.load.model.AdData;
import ad.load.model.AdError;
import ad.click.button.constant.AdConstants;
import app.ad.sdk.download.DownloadListener;
import ad.click.button.AdReporter;

class DownloadCallback implements DownloadListener {
  final SplashRequestListener listener;

  final AdData adItem;

  DownloadCallback(SplashRequestListener listener, AdData adItem) {
    this.listener = listener;
    this.adItem = adItem;
  }
  
  @Override
  public void onLoadSuccess(AdData adItem) {
    new SplashManager.AdItemWrapper(this.adItem);
    listener.owner.adConfig.update();
    throw null;
  }
  
  @Override
  public void onLoadFailed(AdError adError, long duration) {
    // A null error is replaced with code 40214, so the report below always has an error to send.
    if (adError == null) {
      adError = new AdError(40214, "下载广告素材失败，请检查网络是否良好，是否具有文件存储权限", null, null);
    }
    // Tags the error with the ad's token, material, id, source and style before reporting.
    adError.setToken(adItem.getToken());
    adError.setMaterialId(adItem.getMaterial().getMaterialId());
    adError.attachInfo(adItem.getAdId());
    adError.setSourceId(adItem.getSourceId());
    adError.attachInfo(adItem.getStyle());
    AdReporter.reportError(adError, listener.owner.appId, listener.owner.posId, "3", listener.owner.adType, 1, 0, 1, AdConstants.AdSourceId.DEFAULT.intValue(), 1);
    // Clears the in-flight flag so the next requestSplash can start. If the flag is already false,
    // it stays false.
    listener.owner.requesting.compareAndSet(true, false);
  }
}
