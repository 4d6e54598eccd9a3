package com.iqiyi.feeds;

/**
 * Cleans pasted text for a number input: every kind of whitespace is taken out.
 */
public class TextFormatter {

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\s\\u00a0\\u3000]", "");
    }
}
