package ad.click.button.color;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The colour of an image: the average of its opaque pixels.
 */
public class ColorExtractor {
    private final Integer color;

    private ColorExtractor(Integer color) {
        this.color = color;
    }

    /** Works out the bitmap's colour and hands it to the callback. */
    public static void extract(Bitmap bitmap, ColorCallback callback) {
        // Sums are long: a 4000*4000 image of white pixels sums to about 4.08e9 per channel, past
        // int.
        long red = 0, green = 0, blue = 0, count = 0;
        for (int x = 0; bitmap != null && x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Fully transparent pixels are skipped, and partly transparent ones count in full.
                if (Color.alpha(pixel) > 0) {
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
        }
        // No bitmap or no opaque pixel gives null, so getColor falls back. The callback runs on
        // the caller's thread before extract returns.
        callback.onColorExtracted(new ColorExtractor(count == 0 ? null
                : Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count))));
    }

    /** The colour, or defaultColor when the image had none. */
    public int getColor(int defaultColor) {
        return color == null ? defaultColor : color;
    }

    public interface ColorCallback {
        void onColorExtracted(ColorExtractor extractor);
    }
}
