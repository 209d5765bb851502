/*
 * The callbacks a splash ad fires for present, click, dismiss and error events.
 */
package ad.splash;

import com.vivo.mobilead.unified.common.AdError2;

public interface SplashAdListener {
    void onAdError(AdError2 error);

    void onADClicked();

    void onADDismissed();

    void onADPresent();
}
