package com.iqiyi.feeds;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Server texts mark their highlighted parts with braces: "get {5%} more" shows "get 5% more"
 * with "5%" in the colour.
 */
public class HighlightTextUtils {

    public static CharSequence highlight(String text, int color) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{' && start < 0) {
                start = out.length();
            } else if (c == '}' && start >= 0) {
                out.setSpan(new ForegroundColorSpan(color), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            } else {
                out.append(c);
            }
        }
        return out;
    }
}
