package com.iqiyi.feeds;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text: plain text, and spans (such as a tag drawn before a title) that each take
 * one placeholder character.
 */
public class SpanBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public SpanBuilder append(CharSequence part) {
        if (part != null) {
            text.append(part);
        }
        return this;
    }

    public SpanBuilder append(Object span) {
        if (span != null) {
            int start = text.length();
            text.append(' ');
            text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
