/*
 * Decides whether a click on a view is allowed by reading 1-based bits from the ad's extra click
 * flags. isAllowedForView maps the view's Integer tag 1, 3, 7 or 8 to the bit of the same number
 * through the hasFlag methods, which call checkFlagOrDefault and then isBitSet and extractBit.
 * When the ad or its extra is null, a flag counts as set and blocks the click, except in the
 * interaction-type cases for flags 7 and 8. Every bit test is logged.
 */
package ad.click.button;

import android.view.View;
import ad.load.model.AdData;
import ad.sdk.api.model.AdExtra;

public class ClickCompliance {
    public static boolean isBitSet(int value, int bit) {
        return extractBit(value, bit) != 0;
    }

    // The view's Integer tag selects which flag applies; clicks are allowed when that flag is not set.
    public static boolean isAllowedForView(View view, AdData ad) {
        boolean allowed = false;
        // A null view, a non-Integer tag, or a tag other than 8, 7, 1 or 3 leaves the click
        // disallowed.
        if(view != null && view.getTag() instanceof Integer) {
            int tag = ((Integer)view.getTag()).intValue();
            boolean flagSet;
            if(tag == 8) {
                flagSet = hasFlag8(ad);
            }
            else if(tag == 7) {
                flagSet = hasFlag7(ad);
            }
            else if(tag == 1) {
                flagSet = hasFlag1(ad);
            }
            else {
                if(tag != 3) {
                    return allowed;
                }

                flagSet = hasFlag3(ad);
            }

            if(!flagSet) {
                allowed = true;
            }
        }

        return allowed;
    }

    public static boolean hasFlag8(AdData ad) {
        // For interaction type 2 a missing extra leaves flag 8 unset, so the click is allowed;
        // otherwise a missing extra counts as set.
        if(ad != null && ad.getInteractionType() == 2) {
            return checkFlagOrDefault(ad, 8, false);
        }

        return checkFlag(ad, 8);
    }

    private static boolean checkFlag(AdData ad, int bit) {
        return checkFlagOrDefault(ad, bit, true);
    }

    private static boolean checkFlagOrDefault(AdData ad, int bit, boolean defaultValue) {
        if(ad != null) {
            AdExtra extra = ad.getExtra();
            if(extra != null) {
                return ClickCompliance.isBitSet(extra.getClickFlags(), bit);
            }
        }

        return defaultValue;
    }

    // Returns the bit at the given 1-based position.
    private static int extractBit(int value, int bit) {
        Logger.debug("AdClickComplianceUtil", Integer.toBinaryString(value) + " bit = " + bit);
        // Subtraction binds before the shift, so bit 3 of 4 (binary 100) is 4 >> 2 & 1 = 1.
        return value >> bit - 1 & 1;
    }

    public static boolean hasFlag1(AdData ad) {
        return checkFlag(ad, 1);
    }

    public static boolean hasFlag3(AdData ad) {
        return checkFlag(ad, 3);
    }

    public static boolean hasFlag7(AdData ad) {
        if(ad != null) {
            // For these two interaction kinds a missing extra leaves flag 7 unset; all others
            // default to set.
            boolean isNativeType = ad.getInteractionType() == 4 && ad.getNativeInfo() != null;
            boolean isType9 = ad.getInteractionType() == 9;
            if(isNativeType || isType9) {
                return checkFlagOrDefault(ad, 7, false);
            }
        }

        return checkFlag(ad, 7);
    }
}
