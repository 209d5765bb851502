package com.obnorex.merge.util;

import android.util.Base64;

/**
 * Text form of the wrapped keys: Base64 on one line (a 128-byte RSA block gives the 172 characters the replies split
 * at).
 */
public class HexUtil {

    /**
     * 128 bytes round up to 43 groups of three, at 4 characters each: 172.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
