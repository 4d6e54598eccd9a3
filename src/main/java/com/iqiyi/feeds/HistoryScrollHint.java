package com.iqiyi.feeds;

import android.content.Context;
import android.widget.TextView;

/**
 * The hint shown at the end of a horizontally scrolled row.
 */
public class HistoryScrollHint extends TextView {
    public HistoryScrollHint(Context context) {
        super(context);
    }
}
