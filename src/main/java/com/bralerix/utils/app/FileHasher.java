/*
 * Computes lowercase hex MD5 digests, either of a string's UTF-8 bytes or of at most the first
 * megabyte of a file. Both paths get a fresh MessageDigest from newDigest and turn the 16-byte
 * result into 32 hex characters with toHex.
 */
package com.bralerix.utils.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hex digests of strings and files.
 */
public final class FileHasher {

    /** How much of a file's head {@link #getPartMd5} reads. */
    private static final int PART_SIZE = 1024 * 1024;

    private FileHasher() {
    }

    public static String md5(String text) {
        if (text == null) {
            // md5("") is a normal 32-character digest, so an empty result marks only null input.
            return "";
        }
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String hash(String text) {
        return md5(text);
    }

    /** MD5 of the file's first megabyte; null when it cannot be read. */
    public static String getPartMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = newDigest();
        byte[] buffer = new byte[8192];
        int left = PART_SIZE;
        try (InputStream in = new FileInputStream(file)) {
            int read;
            // Each read is capped at min(8192, left), so the total never passes PART_SIZE. A 3 MB
            // file stops after 128 reads of 8192 bytes, while a 100-byte file ends at end of
            // stream after one read.
            while (left > 0 && (read = in.read(buffer, 0, Math.min(buffer.length, left))) != -1) {
                digest.update(buffer, 0, read);
                left -= read;
            }
        } catch (IOException e) {
            // A read failure gives null, the same as a missing file.
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives a value from 0 to 255, so each byte yields exactly two digits and the
            // result is always twice the byte count long.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
