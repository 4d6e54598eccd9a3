package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The text of a comment in the comment list: an ExpandableTextView under the name the comment
 * holder uses.
 */
public class CommentTextView extends ExpandableTextView {
    public CommentTextView(Context context) {
        super(context);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
