/*
 * Shows text with emoji converted to spans by EmojiSpanBuilder, sized to the view's current text
 * size. Text that already arrives as a SpannableStringBuilder is passed on as it is.
 */
package com.iqiyi.news.widgets.article.discreteslider;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.iqiyi.news.EmojiSpanBuilder;

public class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any other input goes through String.valueOf. Spans on other Spanned types are lost, and
        // null becomes the text "null".
        if (text instanceof SpannableStringBuilder) {
            super.setText(text, type);
        } else {
            super.setText(EmojiSpanBuilder.build(getContext(), String.valueOf(text), getTextSize(), getTextSize()),
                    type);
        }
    }
}
