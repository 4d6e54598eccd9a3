package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The name of a short video's music under its info mask: one line of text.
 */
public class MusicNameView extends TextView {
    public MusicNameView(Context context) {
        super(context);
    }

    public MusicNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
