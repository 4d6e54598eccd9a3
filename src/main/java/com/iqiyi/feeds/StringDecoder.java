package com.iqiyi.feeds;

import java.nio.charset.Charset;

/**
 * Response bytes to text in the given charset; UTF-8 when it is empty or unknown.
 */
public class StringDecoder {

    public static String decode(byte[] data, String charset) {
        if (data == null) {
            return null;
        }
        try {
            return new String(data, Charset.forName(charset));
        } catch (Exception e) {
            return new String(data, Charset.forName("UTF-8"));
        }
    }
}
