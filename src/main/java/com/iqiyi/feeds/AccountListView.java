package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical list of account rows the page fills with addView. */
public class AccountListView extends LinearLayout {
    {
        setOrientation(VERTICAL);
    }

    public AccountListView(Context context) {
        super(context);
    }

    public AccountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
