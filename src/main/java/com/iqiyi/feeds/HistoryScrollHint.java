package com.iqiyi.feeds;

import android.content.Context;
import android.widget.TextView;

/**
 * The hint shown at the end of a horizontally scrolled row. A row that is pulled past its end
 * (HistoryHorizontalScrollLayout) switches it between its in-threshold and out-of-threshold text
 * and colour.
 */
public class HistoryScrollHint extends TextView {
    String inThresholdText = "";
    String outThresholdText = "";
    int inThresholdColor;
    int outThresholdColor;

    public HistoryScrollHint(Context context) {
        super(context);
        inThresholdColor = outThresholdColor = getCurrentTextColor();
    }

    public void setTextMarginRight(int px) {
        setPadding(getPaddingLeft(), getPaddingTop(), px, getPaddingBottom());
    }

    public void setInThresholdText(String text) {
        inThresholdText = text;
        setOutThreshold(false);
    }

    public void setInThresholdColor(int color) {
        inThresholdColor = color;
        setOutThreshold(false);
    }

    public void setOutThresholdText(String text) {
        outThresholdText = text;
    }

    public void setOutThresholdColor(int color) {
        outThresholdColor = color;
    }

    public void setOutThreshold(boolean out) {
        setText(out ? outThresholdText : inThresholdText);
        setTextColor(out ? outThresholdColor : inThresholdColor);
    }
}
