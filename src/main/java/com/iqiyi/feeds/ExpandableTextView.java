package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text that shows folded when long: its first FOLD_LENGTH characters and a "全文" link; the link
 * unfolds it, and a "收起" link folds it again. The comment holders keep the fold state of their
 * row and restore it with setFold when the row is bound again. Extra spans (a coloured lead, for
 * example) are laid over the shown text.
 */
public class ExpandableTextView extends AppCompatTextView {
    static final int FOLD_LENGTH = 120;
    static final String EXPAND = "全文";
    static final String COLLAPSE = " 收起";

    /**
     * Told the new state when the reader taps the fold link: true when the text is now unfolded.
     */
    public interface SpanClickListener {
        void onSpanClick(boolean fold);
    }

    /** A span laid over the shown text from start to end, with Spanned flags. */
    public static class SpanItem {
        final Object span;
        final int start;
        final int end;
        final int flags;

        public SpanItem(Object span, int start, int end, int flags) {
            this.span = span;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }

    String fullText;
    boolean unfolded;
    SpanClickListener spanClickListener;
    SpanItem[] extraSpans;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The whole text last set, "" before any. */
    public String getFullText() {
        return fullText == null ? "" : fullText;
    }

    public void setOnSpanClickListener(SpanClickListener listener) {
        spanClickListener = listener;
    }

    /** Spans laid over the text set next, and kept for later texts. */
    public void setExtraSpannedObjects(SpanItem... items) {
        extraSpans = items;
    }

    /** true shows the whole text, false folds a long one. */
    public void setFold(boolean unfolded) {
        this.unfolded = unfolded;
        show(BufferType.NORMAL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text == null ? "" : text.toString();
        show(type);
    }

    void show(BufferType type) {
        String text = getFullText();
        boolean folds = text.length() > FOLD_LENGTH;
        SpannableStringBuilder shown = new SpannableStringBuilder(!folds || unfolded ? text : text.substring(0, FOLD_LENGTH) + "…");
        if (extraSpans != null) {
            for (SpanItem item : extraSpans) {
                if (item != null && item.end <= shown.length()) {
                    shown.setSpan(item.span, item.start, item.end, item.flags);
                }
            }
        }
        if (!folds) {
            super.setText(extraSpans == null ? text : shown, extraSpans == null ? type : BufferType.SPANNABLE);
            return;
        }
        int start = shown.length();
        shown.append(unfolded ? COLLAPSE : EXPAND);
        shown.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                unfolded = !unfolded;
                show(BufferType.NORMAL);
                if (spanClickListener != null) {
                    spanClickListener.onSpanClick(unfolded);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF2E7DD7);
                ds.setUnderlineText(false);
            }
        }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(shown, BufferType.SPANNABLE);
    }
}
