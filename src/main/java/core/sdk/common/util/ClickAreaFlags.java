package core.sdk.common.util;

import ad.click.button.ClickCompliance;
import ad.load.model.AdData;

/**
 * Whether a click on an area of a video ad opens the ad: bit n of the ad's click flags (bit 1 lowest) set lets area
 * n open it, and an ad without flags opens from every area, as ClickCompliance reads them. Areas: 1 video, 2 video
 * button, 3 banner, 4 end page, 5 end card, 6 end page background, 7 ad area.
 */
public class ClickAreaFlags {

    /**
     * No ad, or no extra, means no flags, so every area opens.
     */
    private static boolean opens(AdData ad, int area) {
        return ad == null || ad.getExtra() == null || ClickCompliance.isBitSet(ad.getExtra().getClickFlags(), area);
    }

    public static boolean video(AdData ad) {
        return opens(ad, 1);
    }

    public static boolean videoButton(AdData ad) {
        return opens(ad, 2);
    }

    public static boolean banner(AdData ad) {
        return opens(ad, 3);
    }

    /**
     * This is area 7, though it is listed before the end-page areas 4 to 6.
     */
    public static boolean adArea(AdData ad) {
        return opens(ad, 7);
    }

    public static boolean endPage(AdData ad) {
        return opens(ad, 4);
    }

    public static boolean endCard(AdData ad) {
        return opens(ad, 5);
    }

    public static boolean endPageArea(AdData ad) {
        return opens(ad, 6);
    }
}
