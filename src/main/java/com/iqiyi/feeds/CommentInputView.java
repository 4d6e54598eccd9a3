/*
 * TextView.setText(CharSequence) forwards to the two-argument setText overridden here. So plain
 * text set by either call is converted with EmotionManager.buildEmotionSpannable, while a
 * SpannableStringBuilder is shown as it is.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 将非SpannableStringBuilder的文本转换为带表情的spannable后再显示
 */
public class CommentInputView extends AppCompatTextView {

    public CommentInputView(Context context) {
        super(context);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!(text instanceof SpannableStringBuilder)) {
            // Null becomes an empty string, and the current text size is passed for both size
            // arguments.
            text = EmotionManager.buildEmotionSpannable(getContext(), String.valueOf(text == null ? "" : text), getTextSize(), getTextSize());
        }
        super.setText(text, type);
    }
}
