package ad.click.button;

import ad.click.event.AdEvent;
import ad.load.model.AdData;

/**
 * Which click event a click on an ad is: one the host made, or one on the ad's area.
 */
public class ClickTypeResolver {

    public static AdEvent.Type resolve(boolean custom, AdData ad) {
        // The ad is not looked at; only custom picks the type.
        return custom ? AdEvent.Type.CUSTOM_CLICK : AdEvent.Type.AREA_CLICK;
    }
}
