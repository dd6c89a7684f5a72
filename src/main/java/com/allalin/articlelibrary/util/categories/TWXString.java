package com.allalin.articlelibrary.util.categories;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for strings.
 */
public final class TWXString {

    private TWXString() {
        //Not called
    }

    /**
     * @return The SHA-1 digest of the UTF-8 bytes as lowercase hex (40 characters).
     */
    public static String sha1(String input) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(input.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Removes the given string from the start and the end, e.g. ("/3/", "/") gives "3".
     */
    public static String trimStringByString(String text, String trimBy) {
        if (text == null || trimBy == null || trimBy.isEmpty()) return text;
        while (text.startsWith(trimBy)) {
            text = text.substring(trimBy.length());
        }
        while (text.endsWith(trimBy)) {
            text = text.substring(0, text.length() - trimBy.length());
        }
        return text;
    }

    /**
     * @return The string, or "" for null.
     */
    public static String safeEmptyString(String text) {
        return text == null ? "" : text;
    }
}
