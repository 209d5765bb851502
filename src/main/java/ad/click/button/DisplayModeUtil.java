package ad.click.button;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * A third-party native ad's material in the own ads' codes (AdButtonText.getImageLayout): 1 three images, 2 a
 * large image (wider than 240), 3 a small one, 4 video, 5 vertical video, -1 none.
 */
public class DisplayModeUtil {

    private static int forImage(int width) {
        // Exactly 240 wide counts as small (3), and so does an unknown width of 0.
        return width > 240 ? 2 : 3;
    }

    /** GDT's patterns: 2 video, 3 three images, others one image. */
    public static int forGdtAd(NativeUnifiedADData ad) {
        // A null ad gives -1 before any getter is called.
        if (ad == null) {
            return -1;
        }
        if (ad.getAdPatternType() == 2) {
            // Equal height and width counts as a horizontal video (4).
            return ad.getPictureHeight() > ad.getPictureWidth() ? 5 : 4;
        }
        return ad.getAdPatternType() == 3 ? 1 : forImage(ad.getPictureWidth());
    }

    /** KS's material types: 1 video, 2 one image, 3 images. */
    public static int forKsAd(KsNativeAd ad) {
        // A null ad takes the default branch and gives -1.
        switch (ad == null ? 0 : ad.getMaterialType()) {
            case 1:
                return 4;
            case 2:
                // An empty image list gives width 0, and so a small image (3).
                KsImage image = ad.getImageList().isEmpty() ? null : ad.getImageList().get(0);
                return forImage(image == null ? 0 : image.getWidth());
            case 3:
                return 1;
            default:
                return -1;
        }
    }

    /** TT's image modes: 2 small image, 3 large image, 4 three images, 5 video. */
    public static int forTtAd(int imageMode) {
        // Any mode not listed gives -1.
        switch (imageMode) {
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 1;
            case 5:
                return 4;
            default:
                return -1;
        }
    }
}
