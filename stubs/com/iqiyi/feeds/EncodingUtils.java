package com.iqiyi.feeds;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the network library's text helper (see org.velreren.net.Request in stubs/): bytes
 * to text in the named charset, or in the platform's when that charset is unknown.
 */
public class EncodingUtils {
    public static String newString(byte[] data, String charsetName) {
        try {
            return new String(data, charsetName);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }
}
