/*
 * Text view that builds styled text from a plain string plus character ranges. One method colours
 * a single range, one colours a range and can make it clickable, and one applies a list of
 * SpanInfo entries as colour, click and pixel-size spans. The constructor sets a transparent
 * highlight so tapped links are not painted. Clicks go through the single listener field, which is
 * read at click time, so the listener may be set after the text.
 */
package com.iqiyi.finance.wrapper.ui;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.finance.wrapper.R;

import java.util.List;

public class RichTextView extends AppCompatTextView {

    /**
     * start and end are character offsets with end exclusive. textSize defaults to 0, which
     * setRichSpans treats as no size span. text is not used to build spans; it reaches the
     * listener through the entry.
     */
    public static class SpanInfo {
        private int id;
        private int start;
        private int end;
        private int textColor;
        private boolean clickable;
        private int textSize;
        private String text;

        /**
         * With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a span's end joins the span, while text
         * inserted at its start does not.
         */
        private int flags = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;

        public SpanInfo(final int id, final int start, final int end,
                        @ColorRes final int textColor, final boolean clickable) {
            this.id = id;
            this.start = start;
            this.end = end;
            this.textColor = textColor;
            this.clickable = clickable;
        }

        public String getText(){
            return text;
        }
        public void setText(String text){
            this.text=text;
        }
    }

    public interface SpanClickListener {

        void onSpanClick(SpanInfo spanInfo);
    }

    @Nullable
    private SpanClickListener listener;

    public RichTextView(final Context context) {
        this(context, null);
    }

    public RichTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(final Context context, final AttributeSet attrs,
                        final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTransparentHighlight();
    }

    private void setTransparentHighlight() {
        setHighlightColor(ContextCompat
                .getColor(getContext(), R.color.transparent));
    }

    /**
     * Uses a fixed colour resource. The range must lie within str or setSpan throws
     * IndexOutOfBoundsException.
     */
    public void setColoredRange(final String str, final int start,
                               final int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                getContext(), R.color.f_c_authenticate_step_gray1)), start, end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(spannableStringBuilder);
    }

    /**
     * The listener receives null here, not a SpanInfo. No movement method is set, so taps reach
     * the span only if one was set earlier, for example by setRichSpans.
     */
    public void setClickableRange(@NonNull final String str,
                                      final int start, final int end,
                                      @ColorRes final int textColor,
                                      boolean clickable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder
                .setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                        textColor)), start, end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if(clickable) {
            spannableStringBuilder
                    .setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) {
                                listener.onSpanClick(null);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // super is not called, so neither the default link colour nor the
                            // underline is applied, and the foreground colour span shows.
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        setText(spannableStringBuilder);
    }

    /**
     * A single entry with a negative offset or start > end aborts the whole call before setText,
     * so the previous text stays. Example: entries [0,4] then [5,3] apply nothing.
     */
    public void setRichSpans(@NonNull final String str,
                             @NonNull final List<SpanInfo> spanInfos) {
        SpannableStringBuilder spannableStringBuilder
                = new SpannableStringBuilder(str);
        for (final SpanInfo info : spanInfos) {
            if(info.start<0||info.end<0||info.start>info.end){
                return;
            }
            // textColor is a colour resource id; 0 means no colour span.
            if (info.textColor > 0) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), info.textColor)),
                        info.start, info.end, info.flags);
            }
            if (info.clickable) {
                spannableStringBuilder
                        .setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (listener != null) {
                                    // Each span captures its own entry, so the listener learns
                                    // which range was tapped.
                                    listener.onSpanClick(info);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }, info.start, info.end, info.flags);
            }
            if (info.textSize > 0) {
                // The single-argument AbsoluteSizeSpan takes its size in pixels.
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(info.textSize),
                        info.start, info.end, info.flags);
            }
        }
        setText(spannableStringBuilder);
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setClickSpanListener(@Nullable final SpanClickListener listener) {
        // Passing null stops click callbacks without removing the spans.
        this.listener = listener;
    }
}
