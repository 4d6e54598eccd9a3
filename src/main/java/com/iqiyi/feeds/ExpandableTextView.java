package com.iqiyi.feeds;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view that shows its text folded to a few lines and unfolds it on a tap. Extra spans
 * (SpanItem) are laid over the text each time it is set; getFullText gives the text as set.
 */
public class ExpandableTextView extends android.support.v7.widget.AppCompatTextView {
    private static final int FOLDED_LINES = 3;

    /** A span and the range it covers, applied with the given Spanned flags. */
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

    /** Told when a tap folds (true) or unfolds (false) the text. */
    public interface SpanClickListener {
        void onSpanClick(boolean isFold);
    }

    private CharSequence fullText;
    private SpanItem[] extraSpans;
    private SpanClickListener spanClickListener;
    private boolean fold = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        applyFold();
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFold(!fold);
                if (spanClickListener != null) {
                    spanClickListener.onSpanClick(fold);
                }
            }
        });
    }

    public void setExtraSpannedObjects(SpanItem... spans) {
        extraSpans = spans;
    }

    public void setOnSpanClickListener(SpanClickListener listener) {
        spanClickListener = listener;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
        applyFold();
    }

    public CharSequence getFullText() {
        return fullText;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        fullText = text;
        CharSequence shown = text;
        if (text != null && extraSpans != null) {
            SpannableString spannable = new SpannableString(text);
            for (SpanItem item : extraSpans) {
                // A range that does not fit the text is skipped rather than thrown on.
                if (item != null && item.start >= 0 && item.end <= text.length() && item.start <= item.end) {
                    spannable.setSpan(item.span, item.start, item.end, item.flags);
                }
            }
            shown = spannable;
        }
        super.setText(shown, type);
    }

    private void applyFold() {
        setMaxLines(fold ? FOLDED_LINES : Integer.MAX_VALUE);
    }
}
