package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts with clickable parts marked by braces, as the pay pages' texts mark them ("read {the
 * terms}" shows "read the terms" with "the terms" a link in the given colour).
 */
public class RichTextHelper {

    /** One clickable part: its text and where it stands in the shown text. */
    public static class ClickableSpanInfo {
        public final String text;
        public final int start;
        public final int end;

        ClickableSpanInfo(String text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }
    }

    /** A text with its braces taken out and its clickable parts. */
    public static class RichText {
        final String text;
        final List<ClickableSpanInfo> spans;

        RichText(String text, List<ClickableSpanInfo> spans) {
            this.text = text;
            this.spans = spans;
        }
    }

    /** Told of a tap on a part; a part with extra keys (none in this format) goes to the second. */
    public interface OnSpanClickListener {
        void onSpanClick(ClickableSpanInfo clickableSpanInfo);

        void onSpanClickWithExtras(ClickableSpanInfo clickableSpanInfo, List<String> extrasKeys);
    }

    public static RichText parse(String text) {
        StringBuilder shown = new StringBuilder();
        List<ClickableSpanInfo> spans = new ArrayList<>();
        int start = -1;
        for (int i = 0; text != null && i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{' && start < 0) {
                start = shown.length();
            } else if (c == '}' && start >= 0) {
                spans.add(new ClickableSpanInfo(shown.substring(start), start, shown.length()));
                start = -1;
            } else {
                shown.append(c);
            }
        }
        return new RichText(shown.toString(), spans);
    }

    public static CharSequence buildSpannable(RichText richText, final int color, final OnSpanClickListener listener) {
        SpannableString spannable = new SpannableString(richText.text);
        for (final ClickableSpanInfo info : richText.spans) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onSpanClick(info);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    paint.setColor(color);
                }
            }, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
