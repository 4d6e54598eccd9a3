/*
 * Turns a string's UTF-8 bytes into an MD5 hex string and rethrows the checked missing-algorithm
 * exception as an unchecked one.
 */
package com.iqiyi.feeds;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as 32 lower-case hex digits.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // Signum 1 reads the digest as a positive number, and %032x puts back leading zeros,
            // so a digest starting with byte 0x0f still begins "0f".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
