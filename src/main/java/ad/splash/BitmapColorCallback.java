/*
 * ColorExtractor calls this once it has a color for the logo bitmap. It reads that color, passing
 * a fixed parsed color as getColor's argument, and hands the bitmap and color to
 * SplashAd.applyLogoColor.
 */
package ad.splash;

import android.graphics.Bitmap;
import android.graphics.Color;

import ad.click.button.color.ColorExtractor;

class BitmapColorCallback implements ColorExtractor.ColorCallback {
    final SplashAd splashAd;
    final Bitmap logo;

    BitmapColorCallback(SplashAd splashAd, Bitmap bitmap) {
        this.splashAd = splashAd;
        this.logo = bitmap;
    }

    @Override
    public void onColorExtracted(ColorExtractor extractor) {
        int color = extractor.getColor(Color.parseColor("#55C5FF"));
        this.splashAd.applyLogoColor(this.logo, color);
    }
}
