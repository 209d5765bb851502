/*
 * Signs a string with HMAC-SHA256, keyed by the UTF-8 bytes of a constant secret, and returns 64
 * lower-case hex characters, so the same data always yields the same signature.
 */
package com.obnorex.merge.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request data with the secret this app shares with the backend: HMAC-SHA256, as lower-case hex.
 */
public final class SignUtil {

    private static final String SECRET = "b302c4639cc5849d";

    public static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
