package core.ad.common.util;

import android.util.SparseArray;

/**
 * Drops the entries of a sparse array, all but the one to keep (null: all).
 */
public class SparseArrayUtil {

    public static <T> void clearAll(T keep, SparseArray<T> array) {
        // Walking from the end keeps removeAt from shifting entries not yet visited.
        for (int i = array.size() - 1; i >= 0; i--) {
            // != compares identity, so an equal but distinct value is still removed.
            if (keep == null || array.valueAt(i) != keep) {
                array.removeAt(i);
            }
        }
    }
}
