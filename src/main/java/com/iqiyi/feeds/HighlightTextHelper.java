package com.iqiyi.feeds;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * Marks the searched words inside a text, and shortens words for titles.
 */
public class HighlightTextHelper {
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#ffb500");

    /** The text from start, cut to max characters with suffix added when it is longer. */
    public static String ellipsize(String text, int start, int max, String suffix) {
        if (text == null) {
            return "";
        }
        if (text.length() - start <= max) {
            return text.substring(start);
        }
        return text.substring(start, start + max) + suffix;
    }

    public static CharSequence truncate(String text, int start, int max, String suffix) {
        return ellipsize(text, start, max, suffix);
    }

    /** Colours, ignoring case, every place in spannable where keyword stands in text. */
    public static void highlight(SpannableString spannable, String text, String keyword) {
        if (spannable == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return;
        }
        String lowerText = text.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int from = lowerText.indexOf(lowerKey);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), from, from + lowerKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = lowerText.indexOf(lowerKey, from + lowerKey.length());
        }
    }

    /** text with each of keywords coloured. */
    public static CharSequence highlight(String text, List<String> keywords) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (keywords != null) {
            for (String keyword : keywords) {
                highlight(spannable, text, keyword);
            }
        }
        return spannable;
    }

    public static CharSequence highlightText(String text, List<String> keywords) {
        return highlight(text, keywords);
    }
}
