package com.obnorex.merge.util;

/**
 * The AES key this app shares with the backend for the signed requests.
 */
public final class AesKeyProvider {

    /**
     * 16 ASCII characters, the length AesEncryptor takes for AES-128.
     */
    private static final String KEY = "q7Lm2Xv9Rt4Wc8Nz";

    public static String getKey() {
        return KEY;
    }
}
