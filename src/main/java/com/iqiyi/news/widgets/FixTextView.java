/*
 * Text view that takes prefix and suffix strings from XML attributes. setContent cuts its content
 * to a character budget estimated from the measured width, the text size and the maximum line
 * count, then appends the suffix.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.iqiyi.news.R;

public class FixTextView extends AppCompatTextView {

    public String  content;
    public String  prefix;
    public String  suffix;

    public FixTextView(Context context) {
        this(context, null);
    }

    public FixTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributeSet(context, attrs, defStyleAttr);
    }

    private void readAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray abs = null;
        try {
            // The TypedArray is recycled in finally, so it goes back to the pool even if a read
            // throws.
            abs = context.obtainStyledAttributes(attrs, R.styleable.FixTextView, defStyleAttr, 0);

            // Index 0 and index 1 of the FixTextView styleable are read as prefix and suffix.
            prefix = abs.getString(0);
            suffix = abs.getString(1);
        } finally {
            if (abs != null) {
                abs.recycle();
            }
        }

    }

    public void setContent(String content) {
        this.content = content;

        int lines = getMaxLines();
        // The measured width is 0 before the first measure pass, which makes the limit 0: the text
        // is cut to nothing and only the suffix, if any, is shown.
        int width = getMeasuredWidth();
        float width1 = getTextSize();
        // Empty content or a zero text size leaves the current text unchanged, although content is
        // still stored.
        if (!TextUtils.isEmpty(content) && width1 != 0) {
            int contentLenght = content.length();
            // rough count of characters that fit into the allowed lines
            int limit = (int) Math.min(Integer.MAX_VALUE, (long) (int) (width / width1) * lines);
            String showText = contentLenght > limit ? content.substring(0, limit) : content;
            if (!TextUtils.isEmpty(suffix)) {
                // leave room for the suffix
                if (showText.length() > limit - 2) {
                    // With limit 20 and suffix "...", 25 characters are cut to 20, and 20 > 18
                    // keeps 18 plus the suffix. Content of 15 characters keeps all 15 plus the
                    // suffix. Math.max keeps the end index from going negative when the limit is
                    // under 2.
                    showText = showText.substring(0, Math.max(0, limit - 2)) + suffix;
                } else {
                    showText += suffix;
                }
            }
            setText(showText);
            invalidate();
        }
    }
}
