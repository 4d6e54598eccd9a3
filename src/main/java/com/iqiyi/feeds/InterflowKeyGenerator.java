package com.iqiyi.feeds;

import java.security.SecureRandom;

/**
 * The one-time key a cross-app login request carries, and the decoding of the token that comes
 * back with it: the token is hex text XOR-ed byte by byte with the key.
 */
public class InterflowKeyGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A positive key. */
    public static long generateKey() {
        return (RANDOM.nextLong() & Long.MAX_VALUE) | 1L;
    }

    /** The plain token, or "" when the text is not a token encoded with this key. */
    public static String parseToken(String encoded, long key) {
        if (encoded == null || encoded.length() % 2 != 0) {
            return "";
        }
        byte[] out = new byte[encoded.length() / 2];
        try {
            for (int i = 0; i < out.length; i++) {
                int b = Integer.parseInt(encoded.substring(2 * i, 2 * i + 2), 16);
                out[i] = (byte) (b ^ (key >>> (8 * (i % 8))));
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return new String(out, java.nio.charset.Charset.forName("UTF-8"));
    }
}
