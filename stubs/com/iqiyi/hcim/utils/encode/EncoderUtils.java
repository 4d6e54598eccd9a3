// Stand-in for the IM SDK's digest helper (com.iqiyi.hcim.utils.encode.EncoderUtils).
package com.iqiyi.hcim.utils.encode;

import java.security.MessageDigest;

public class EncoderUtils {
    public static byte[] encodeMD5Byte(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static String encodeMD5(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : encodeMD5Byte(text.getBytes())) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
