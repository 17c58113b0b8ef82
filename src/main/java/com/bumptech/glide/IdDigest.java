/*
 * Hashes the id's UTF-8 bytes with SHA-256 and renders the 32-byte digest as 64 lower-case hex
 * characters.
 */
package com.bumptech.glide;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** One-way digest of a device id: SHA-256 in lower-case hex. */
public final class IdDigest {

    public static String digest(String id) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(id.getBytes(StandardCharsets.UTF_8))) {
                // A negative byte such as -1 prints as "ff", since Formatter adds 256 to negative
                // Byte values.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
