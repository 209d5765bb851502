package com.obnorex.merge.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The one-time AES keys of the encrypted requests, wrapped for the backend with its RSA-1024 public key; the keys of
 * encrypted replies, wrapped with the backend's private key, are unwrapped with the same public key.
 */
public final class CodecUtil {

    /**
     * An X.509 public key in Base64; each cipher call parses it again.
     */
    private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnBV5962ql3xTtc4MPB6Lsgs9Nh738uj"
            + "AmXlsoXLvihYr/5SE97QDIhB0uD69BtRVzIJuOaTQ+wJ+8FgWB9o9qpSNAxJ6JWY6spd/BJoWNSQ04cKYoxRJCusfcUoL3CHbOVa9b9lGWJx"
            + "hjR+8IWFxhjNeK8djTn0+XmUdeerRuzQIDAQAB";
    /**
     * 62 characters; 16 picks give 62^16 possible keys.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A fresh 16-character AES key.
     */
    public static String generateKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return key.toString();
    }

    /**
     * PKCS#1 padding takes at most 117 bytes under a 1024-bit key; a 16-character key fits and
     * comes out as one 128-byte block.
     */
    public static byte[] encodeKey(String key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(key.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Gives the same bytes as encodeKey.
     */
    public static byte[] wrapKey(String key) throws Exception {
        return encodeKey(key);
    }

    /**
     * Takes one 128-byte block; the key inside is read as UTF-8.
     */
    public static String decrypt(byte[] wrappedKey) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(wrappedKey), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher;
    }
}
