/*
 * Streams a file through an 8 KB buffer into an MD5 digest and returns it as 32 lower-case hex
 * characters, two per byte.
 */
package com.obnorex.merge.update;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file, as hex.
 */
final class FileChecksum {

    static String compute(String path) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file; only the bytes each read filled go into the digest.
            for (int read; (read = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
